package com.nortatix.ms.codepage;

import com.nortatix.core.InvalidParameterException;

import java.util.Map;

/**
 * This implementation is only as complex as necessary to process UTF-7.
 * 
 * <p>A "+" starts a shifted sequence of Base64 characters, whose bits are
 * collected into 16-bit characters.  The sequence ends at the first
 * character outside the Base64 alphabet; a terminating "-" is consumed.
 */
public class UTF7Codepage extends AbstractCodepage {
    private static final byte PLUS_BYTE = 0x2B;
    private static final byte MINUS_BYTE = 0x2D;
    private static final String BASE64_ALPHABET = 
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    /**
     * The shift state is kept per instance and carries across calls, so one instance decodes one
     * stream at a time.
     */
    private int bitCount = 0;
    private int bitBuffer = 0;
    private int pendingByteCount = 0;
    private byte[] pendingBytes = new byte[2];
    private boolean inBase64Shift = false;
    private boolean base64CharSeen = false;


    /**
     * The map is ignored; decoding uses only the Base64 alphabet.
     */
    public UTF7Codepage(Map a) { 
        super(); 
    }
    

    /**
     * Decodes one byte; returns an empty string until a character
     * is complete.
     */
    public String decodeByte(byte b) throws InvalidParameterException {
        String result;
        if (inBase64Shift) {
            // Bytes above 0x7F cast to chars outside the alphabet, so they end a shifted sequence.
            int netByte = BASE64_ALPHABET.indexOf((char)b);
                
            if (netByte < 0) {
                // Not a Base64 character: the shifted sequence ends.
                inBase64Shift = false;
                // "+-" yields a literal plus only if no Base64 characters were read since the "+".
                if (b == MINUS_BYTE) {
                    // The minus ends the sequence and is consumed.
                    if (!base64CharSeen) {
                        // "+-" stands for a literal plus sign.
                        result = "+";
                    } 
                    else {
                        // This is the normal case.
                        result = flushChars();
                    }
                }
                else {
                    // Flush and decode this byte outside the sequence.
                    result = flushChars() + decodeByte(b);
                }
            }
            else {
                // This char is part of the Base64 sequence.
                int shift = 10 - bitCount;
                // Each 6-bit value is placed just below the bits already held in a 16-bit window.
                // For "+AGE-": A gives 0 at shift 10, G gives 0x60 (first byte 0x00), and E brings
                // the window to 0x6100 (second byte 0x61). The result is "a".
                bitBuffer |= (netByte << shift);
                bitCount += 6;
                base64CharSeen = true;
                if (bitCount >= 8) {
                    pendingBytes[pendingByteCount] = (byte)(bitBuffer >> 8);
                    ++pendingByteCount;
                    bitBuffer = (bitBuffer << 8) & 0xFFFF;
                    bitCount -= 8;
                }
                result = flushChars();
            }
        }
        else
        if (b == PLUS_BYTE) {
            // A new shift drops any unfinished character from the previous sequence.
            inBase64Shift = true;
            base64CharSeen = false;

            // Any partial char is cleared.
            bitCount = 0;
            bitBuffer = 0;
            pendingByteCount = 0;
            pendingBytes[0] = 0;
            pendingBytes[1] = 0;
            
            result = "";
        }
        else {
            // A plain byte outside a shifted sequence.
            result = ""+(char)b;
        }
            
        return result;
    }


    private String flushChars() {
        String s;
        if (pendingByteCount >= 2) {
            // A high byte of 0x81 is negative after shifting, but the char cast keeps only the low
            // 16 bits, so the result is 0x81xx.
            int c = (pendingBytes[0] << 8) | (pendingBytes[1] & 0xFF);
            s = ""+(char)c;
            pendingByteCount = 0;
        }
        else {
            s = "";
        }
        return s;
    }
}
