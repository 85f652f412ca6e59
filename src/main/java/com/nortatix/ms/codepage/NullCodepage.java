/*
 * Every decodeByte call throws, so decode fails on any non-empty array and the replacement
 * decoders give one replacement character per byte.
 */
package com.nortatix.ms.codepage;

import com.nortatix.core.InvalidParameterException;

/**
 * A codepage that cannot decode anything.
 */
public class NullCodepage extends AbstractCodepage {
    public String decodeByte(byte b) throws InvalidParameterException {
        throw new InvalidParameterException("NullCodepage:decode:"+
                                            "This codepage can't decode anything");
    }
}
