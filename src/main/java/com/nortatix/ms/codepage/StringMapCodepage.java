package com.nortatix.ms.codepage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map codepage whose values are all interned strings.
 */
public abstract class StringMapCodepage extends MapCodepage {


    public StringMapCodepage(Map a) { 
        super(toStringMap(a)); 
    }


    /**
     * Converts all the members to Java Strings.
     */
    private static Map toStringMap(Map a) {
        int size = a.size();
        // A load factor of 2.0 lets the map hold up to twice its initial capacity before
        // rehashing.
        Map pairs = new HashMap(size, 2.0f);
        for (Iterator keys = a.entrySet().iterator(); keys.hasNext();) {
            Map.Entry entry = (Map.Entry) keys.next();
            // Every value is turned into an interned String, so decodeByte in subclasses can cast
            // map values to String.
            pairs.put(entry.getKey(), entry.getValue().toString().intern());
        }
        
        return pairs;
    }
}
