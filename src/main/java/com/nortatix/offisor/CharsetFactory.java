package com.nortatix.offisor;

import com.nortatix.core.InvalidKeyException;
import com.nortatix.core.Strings;
import com.nortatix.ms.codepage.Codepage;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This class produces codepages.
 */
public class CharsetFactory {

    /**
     * This member holds codepage mappings.
     */
    public static Map codepageKeys = new HashMap();

    static{
        //  read the content of the properties file 
        // (string key -> string key)
        ResourceBundle keyResources 
                                 = ResourceBundle.getBundle("com.nortatix.ms"+
                                                            ".codepage.charsets", 
                                                            Locale.getDefault());
        // The bundle is loaded for the default locale. A missing bundle throws outside the try
        // below, so class initialization fails.
        for(Enumeration keys = keyResources.getKeys();
            keys.hasMoreElements(); ){
            // Each entry has its own try, so a bad entry is reported and skipped while the others
            // still load.
            try{
                //  grab string key
                String name = (String)keys.nextElement();
                //  grab string value
                String value = keyResources.getString(name);
                //  remove comments if any
                int octo = value.indexOf('#');
                // The value is trimmed only when a comment is cut off; without '#', it is parsed
                // exactly as read.
                if( octo >= 0 ){
                    value = value.substring(0, octo).trim();
                }
                //  pack both with the same type of objects
                Integer codepage = new Integer(name);
                // Both key and value must be decimal integers: an entry 12=34 # note maps 12 to
                // 34.
                Integer codepageKey = new Integer(value);
                //  associate codepage with key
                codepageKeys.put(codepage, codepageKey);
            } catch(Throwable t){
                System.err.println("CharsetFactory:cinit:"+
                                   Strings.toString(t));
            }
        }
    }

    /**
     * This constructor is private to prohibit the
     * creation of an <code>CharsetFactory</code> object.
     */
    private CharsetFactory() {
    }

    /**
     * Produce a codepage associated with the specified codepage identifier.
     *
     * @param cot the codepage identifier to get the codepage of.
     * @return Codepage the codepage of the specified codepage identifier.
     *
     * @exception InvalidKeyException if no codepage has been associated with 
     *                                the specified codepage identifier.
     */
    public static Codepage getCodepage(int cot)
    throws InvalidKeyException {
        //  produces and return the codepage identified by the key.
        return(CodepageFactory.getCodepage(getCodepageKey(cot)));
    }

    /**
     * Grab the key ID of the specified identifier.
     *
     * @param cot the identifier to get the key of.
     * @return the key of the character set.
     *
     * @exception InvalidKeyException if no key is associated with 
     *                                the character set.
     */
    public static Integer getCodepageKey(int cot)
    throws InvalidKeyException {

        // Boxed because the map is keyed by Integer objects, which match by equals.
        Integer cotObject = new Integer(cot);
        return getCodepageKey(cotObject);
    }

    /**
     * Grab the key ID of the specified codepage identifier.
     *
     * @param cotObject the codepage identifier to get the key of.
     * @return the key of the character set.
     *
     * @exception InvalidKeyException if no key is associated with 
     *                                the character set.
     */
    public static Integer getCodepageKey(Integer cotObject)
    throws InvalidKeyException {

        Integer codepageKey 
                              = (Integer)codepageKeys.get(cotObject);
        // Every stored value is a non-null Integer, so null here means the identifier is unknown.
        if(codepageKey != null){
            return codepageKey;
        }
        throw new InvalidKeyException("CharsetFactory:"+
                                      "getCodepageKey:"+
                                      "Unknown character set:"+
                                      cotObject);
    }
}
