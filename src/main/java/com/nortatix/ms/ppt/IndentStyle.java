/*
 * Pairs an indentation amount and level with an optional bullet style, rendering them together as
 * one SAX attribute map.
 */
package com.nortatix.ms.ppt;

import com.nortatix.offisor.AttributeMap;

import org.xml.sax.SAXException;

public class IndentStyle {

    /**
     * The parser.
     */
    private final PPTParser parser;

    public int level;
    public int indentation;
    public BulletStyle bulletStyle;

    public
    IndentStyle(PPTParser parser, int l, int i, BulletStyle bs) {
        this.parser = parser;
        level = l;
        indentation = i;
        bulletStyle = bs;
    }

    public AttributeMap
    toAttributes() throws SAXException {
        // With no bullet style an empty map is used instead; indentation is always added
        // afterwards, while level never appears in the map.
        AttributeMap bs = null;
        if (bulletStyle != null) {
            bs = bulletStyle.toAttributes();
        } else {
            bs = new AttributeMap();
        }
        bs.addAttribute("indentation", "" + indentation);
        return bs;
    }

}
