package com.nortatix.ms.codepage;

import com.nortatix.core.InvalidParameterException;

/**
 * A single-byte or shifting character set that turns the bytes of a document into text, one byte
 * at a time, so that a reader can decode as it goes.
 */
public interface Codepage {

    /**
     * The boxed characters 0..255, shared by the codepages as map keys and as names.
     */
    Character[] codes = AbstractCodepage.CHARACTERS;

    /**
     * Decodes one byte. A byte that only starts a character decodes to "".
     */
    String decodeByte(byte b) throws InvalidParameterException;

    String decode(byte[] ba) throws InvalidParameterException;

    String decodeWithReplacement(byte[] ba, char repl);

    String decodeRange(byte[] ba, int offs, int len) throws InvalidParameterException;

    String decodeRangeWithReplacement(byte[] ba, int offs, int len, char repl);
}
