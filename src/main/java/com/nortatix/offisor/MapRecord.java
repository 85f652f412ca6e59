package com.nortatix.offisor;

import java.util.Iterator;
import java.util.Map;

/**
 * One entry of an RTF table (a font, a list): the properties read for it, by keyword name, and
 * the name that closed it.
 */
public class MapRecord {

    /** Property values by keyword name: a Long, a String, or null for a keyword without value. */
    public Map properties;

    /** The text of the entry, such as a font name. */
    public String name;

    public MapRecord(Map properties, String name) {
        this.properties = properties;
        this.name = name;
    }

    /**
     * Returns the property as an int, or 0 when it is absent or has no value, as for the first
     * entry of a table that leaves its number out.
     */
    public int getIntProperty(String key) {
        Object value = properties.get(key);
        if (value == null) return 0;
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
    }

    /**
     * Returns the entry as an element carrying its name and properties as attributes.
     */
    public String toXml(String element) {
        StringBuffer b = new StringBuffer();
        b.append('<').append(element).append(" name=\"")
            .append(HtmlEscaper.escapeAttribute(String.valueOf(name))).append('"');
        for (Iterator i = properties.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            b.append(' ').append(e.getKey()).append("=\"")
                .append(HtmlEscaper.escapeAttribute(String.valueOf(e.getValue()))).append('"');
        }
        return b.append("/>").toString();
    }
}
