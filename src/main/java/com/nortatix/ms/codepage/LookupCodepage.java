package com.nortatix.ms.codepage;

import com.nortatix.core.InvalidParameterException;

import java.util.Map;

/**
 * The codepage that CodepageFactory builds when a table names no other method: each byte is
 * looked up in the table loaded from the codepage's resource.
 */
public class LookupCodepage extends MapCodepage {

    public LookupCodepage(Map a) {
        super(a);
    }

    /**
     * A byte the table does not hold cannot be decoded.
     */
    public String decodeByte(byte b) throws InvalidParameterException {
        Object c = map.get(CHARACTERS[b & 0x00FF]);
        if (c == null) {
            throw new InvalidParameterException("LookupCodepage:decode:No character for byte "+(b & 0x00FF));
        }
        return c.toString();
    }
}
