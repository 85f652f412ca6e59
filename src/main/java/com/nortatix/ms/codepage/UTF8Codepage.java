/*
 * Decodes UTF-8 byte by byte, keeping the unfinished code point and the count of bits still to
 * come in two fields between calls. A lead byte stores its payload shifted into place and returns
 * an empty string; each continuation byte fills the next six bits below it, and the character is
 * returned once the shift reaches zero.
 */
package com.nortatix.ms.codepage;

import com.nortatix.core.InvalidParameterException;

import java.util.Map;

/**
 * Decodes UTF-8 one byte at a time.
 */
public class UTF8Codepage extends AbstractCodepage {
    private static final short CONTINUATION_MIN = 0x0080;

    private static final short TWO_BYTE_LEAD_MIN = 0x00C0;

    private static final short THREE_BYTE_LEAD_MIN = 0x00E0;

    private static final short FOUR_BYTE_LEAD_MIN = 0x00F0;


    /*
     * Remaining shift starts at 6, 12 or 18; partialCodePoint collects
     * the decoded bits.
     */
    private int remainingShift;
    private int partialCodePoint;


    public UTF8Codepage(Map a) { 
        super(); 
    }
    

    /**
     * Decodes one byte; returns an empty string until a character
     * is complete.
     */
    public String decodeByte(byte b) throws InvalidParameterException {
        String ss;
        
        short c = (short)(b & 0x00FF);
        if (c < CONTINUATION_MIN) {
            // Single-byte character.
            ss = ""+(char)c;
        }
        else
        if (c < TWO_BYTE_LEAD_MIN) {
            // Continuation byte.
            remainingShift -= 6;
            // For 0xC3 then 0xA9, the lead stores 0x03 << 6 = 0xC0, then this adds 0x29 at shift
            // 0, giving 0xE9.
            partialCodePoint |= (c & 0x003F) << remainingShift;
            if (remainingShift > 0) {
                ss = "";
            }
            else {
                // Code points above U+FFFF, from four-byte sequences, come out as a surrogate
                // pair.
                ss = Character.isBmpCodePoint(partialCodePoint)
                    ? ""+(char)partialCodePoint
                    : ""+Character.highSurrogate(partialCodePoint)+Character.lowSurrogate(partialCodePoint);
            }
        }
        else {
            ss = "";
            
            // Lead byte.
            if (c < THREE_BYTE_LEAD_MIN) {
                // Two-byte leads keep five payload bits, three-byte leads four, four-byte leads
                // three.
                remainingShift = 6;
                partialCodePoint = c & 0x001F;
            } 
            else 
            if (c < FOUR_BYTE_LEAD_MIN) {
                remainingShift = 12;
                partialCodePoint = c & 0x000F;
            } 
            else {
                remainingShift = 18;
                partialCodePoint = c & 0x0007;
            }
            partialCodePoint <<= remainingShift;
        }
            
        return ss;
    }
}
