/*
 * Decodes double-byte text one byte at a time, holding an unmapped byte in pendingLeadByte until
 * the next call pairs it with a trail byte.
 */
package com.nortatix.ms.codepage;

import com.nortatix.core.InvalidParameterException;

import java.util.Map;

/**
 * Decodes double-byte characters introduced by lead bytes that have
 * no single-byte mapping.
 */
public class ShiftCodepage extends StringMapCodepage {
    private byte pendingLeadByte;


    public ShiftCodepage(Map a) { 
        super(a); 
    }
    

    public String decodeByte(byte b) throws InvalidParameterException {
        String s;
        short c = (short) (b & 0x00FF);
        if (pendingLeadByte != 0) {
            // Get the next one after the lead byte.
            try {
                // The char cast keeps 16 bits of the sign-extended lead: 0x81 then 0x40 gives key
                // 0x8140; an absent key throws and clears the lead.
                int dbyte = (pendingLeadByte << 8) | c;
                Character index = new Character((char) dbyte);
                s = map.get(index).toString();
                pendingLeadByte = 0;
            }
            catch (Exception ex) {
                pendingLeadByte = 0;
                throw new InvalidParameterException("ShiftCodepage:decode:"+
                                                    "Byte '"+(b&0x00FF)+"' decoding failed:"+ex);
            }
        }
        else {
            s = (String) map.get(CHARACTERS[c]);
            if (s == null) {
                // An empty string is returned while the lead waits.
                pendingLeadByte = b;
                s = "";
            }
        }
        return s;
    }
}
