package com.nortatix.offisor;

import com.nortatix.core.InvalidKeyException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Maps OLE property set section names to dictionaries of property ids. Each dictionary is read
 * once from a resource bundle and then served from the cache.
 */
public class OlePropertyDictionary {

    /** OLE PROPERTY SET SECTION NAMES
     */
    public final static String DOCUMENT_SUMMARY_NAME = "DocumentSummaryInformation";
    public final static String SUMMARY_NAME = "SummaryInformation";

    private static Map dictionaryCache = new HashMap();

    /** Load a dictionary for the given section name.
      * @param name The section name of the dictionary to load.
      * @return A map of property ids to property names for the property set
      */
    public static Map loadDictionary(Object name) throws InvalidKeyException {
        Map dictionary = (Map)dictionaryCache.get(name);
        if (dictionary == null) {
            try {
                ResourceBundle bundle =
                        ResourceBundle.getBundle("com.nortatix.ms.ole.properties." + name, Locale.getDefault());
                dictionary = new HashMap();

                String key;
                String value;
                for (Enumeration e = bundle.getKeys(); e.hasMoreElements();) {
                    key = (String)e.nextElement();
                    value = bundle.getString(key);
                    // Text after a '#' is treated as a comment, and only the part before it is
                    // parsed as the hex id. For example, "1A # title" gives 26.
                    int i = value.indexOf('#');
                    if (i >= 0) value = value.substring(0,i).trim();
                    int ikey = Integer.parseInt(value,16);
                    // The bundle is inverted: the parsed id becomes the Integer key and the bundle
                    // key becomes the name. If two keys share an id, the one enumerated later
                    // wins.
                    dictionary.put(new Integer(ikey), key);
                }
                // The dictionary is cached only after every entry has parsed, so a failed load
                // leaves nothing behind and the next call tries again.
                dictionaryCache.put(name, dictionary);
            } catch (Exception e) {
                // A missing bundle and an unparseable hex value both end up here, reported with
                // only the cause's message.
                throw new InvalidKeyException("DictionaryFactory:getDictionary:Dictionary '" + name + "' loading failed:" +
                                              e.getMessage());
            }
        }
        return dictionary;
    }
}

/* End of file */
