/*
 * Wraps a PPT record as a character format atom, handing its header and input to PPTParser.Atom
 * and naming it "charFormatAtom".
 */
package com.nortatix.ms.ppt;

import java.io.IOException;
import java.io.InputStream;

//
// The character format atom.
//
public class CharFormatAtom extends PPTParser.Atom {

    /**
     * The parser.
     */
    private final PPTParser parser;

    public
    CharFormatAtom(PPTParser parser, int type,
                   int length, short instance, short version,
                   InputStream in) throws IOException {
        // Qualified super call binds this Atom inner instance to the given enclosing PPTParser.
        parser.super(type, length, instance, version, in);
        this.parser = parser;
        this.name = "charFormatAtom";
    }

}
