package com.nortatix.ms.codepage;

import com.nortatix.core.InvalidParameterException;

import java.util.Map;

/**
 * This uses a simple array to maintain a map from the known characters
 * to their replacements.
 */
public class ArrayCodepage extends AbstractCodepage {
    public String[] table = new String[CHARACTERS.length];


    /**
     * Constructs a map from the given table.
     */
    public ArrayCodepage(Map map) {
        for (int i=0; i<table.length; i++) {
            // A value that is not a Character makes this constructor throw ClassCastException. A
            // missing entry becomes U+FFFD.
            Object obj = (Character) map.get(CHARACTERS[i]);
            if (obj == null) {
                // Should use real Unicode lookup table so we can support any
                // character set in a graceful fashion.
                obj = "\uFFFD";
            }
            table[i] = obj.toString().intern();
        }
    }
    

    /**
     * Uses the given table as it is, one string for each byte; the name only labels it.
     */
    public ArrayCodepage(String name, String[] table) {
        this.table = table;
    }

    public String decodeByte(byte b) throws InvalidParameterException {
        try {
            // Masking maps signed bytes onto 0..255; for example (byte)0xE4 becomes index 228.
            return table[b & 0x00FF];
        }
        catch (Exception ex) {
            throw new InvalidParameterException("ArrayCodePage:decode:"+ex);
        }
    }
}
