package com.nortatix.ms.rtf;

/** A property keyword with a default value. */
public class PropertyKeyword
    extends Keyword
{
    //---------------------------------------------------------------------------

    /** Keyword name. */
    public String value;

    /** Value used when no parameter is given to the keyword. */
    public String defaultValue;

    //---------------------------------------------------------------------------

    /** Stores the keyword name and its default value. */
    public PropertyKeyword(String keyword,
                           String defaultValue)
    {
        // 'value' holds the keyword name, not a parameter. Subclasses use it as the property map
        // key.
        this.value        = keyword;
        this.defaultValue = defaultValue;
    }

    //---------------------------------------------------------------------------

    /** Returns an XML element describing the property. */
    public String toXmlElement(String elementName)
    {
        // Both strings are inserted without XML escaping, and a null prints as "null".
        return "<" + elementName + " value=\"" + getValue() + "\" default=\""
            + getDefaultValue() + "\"/>";
    }

    //---------------------------------------------------------------------------

    /** Returns the default value, used when no parameter is given to the keyword. */
    public String getDefaultValue()
    {
        return defaultValue;
    }

    //---------------------------------------------------------------------------

    /** Returns the keyword name. */
    public String getValue()
    {
        return value;
    }
}
