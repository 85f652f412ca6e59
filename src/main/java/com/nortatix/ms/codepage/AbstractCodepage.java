package com.nortatix.ms.codepage;

import com.nortatix.core.InvalidParameterException;

/**
 * Convenience super class for the more common kinds of codepage.
 */
public abstract class AbstractCodepage implements Codepage {
    /**
     * These are the boxed characters 0..255, shared as map keys so that lookups allocate nothing
     * per byte.
     */
    public static final Character[] CHARACTERS = new Character[256];


    static {
        for (int i=0; i<CHARACTERS.length; i++) {
            CHARACTERS[i] = new Character((char) i);
        }
    }


    /**
     * Invoked the normal way this returns a full string, or throws
     * an exception if any part of the block of raw data cannot be
     * decoded.
     */
    public String decode(byte[] ba) throws InvalidParameterException {
        return decodeRange(ba, 0, ba.length);
    }


    /**
     * Decodes the whole array, substituting the given character for
     * any byte that cannot be decoded.
     */
    public String decodeWithReplacement(byte[] ba, char repl) {
        return decodeRangeWithReplacement(ba, 0, ba.length, repl);
    }

    
    /**
     * Decodes a segment of the byte array.
     * @param ba the byte array.
     * @param offs the starting offset within the byte array.
     * @param len the number of bytes in the segment.
     * @return the string.
     */
    public String decodeRange(byte[] ba, int offs, int len) 
        throws InvalidParameterException {
        // Stateful codepages may return "" for some bytes, so the result can be shorter than len.
        // The first undecodable byte aborts the whole call.
        StringBuffer sb = new StringBuffer();
        int p = offs;
        for (int i=0; i<len; i++) {
            String s = decodeByte(ba[p++]);
            sb.append(s);
        }
	return sb.toString();
    }


    /**
     * Decodes a segment of the byte array, substituting the given
     * character for any byte that cannot be decoded.
     */
    public String decodeRangeWithReplacement(byte[] ba, 
                                             int offs, 
                                             int len, 
                                             char repl) {
        StringBuffer sb = new StringBuffer();
        int p = offs;
        // p is advanced before decodeByte runs, so a failing byte is still passed over and stands
        // as exactly one repl character.
        for (int i=0; i<len; i++) {
            try {
                String s = decodeByte(ba[p++]);
                sb.append(s);
            }
            catch (InvalidParameterException ex) {
                sb.append(repl);
            }
        }
	return sb.toString();
    }
}
