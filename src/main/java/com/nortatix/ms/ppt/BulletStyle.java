/*
 * Holds bullet and spacing properties of PPT text and renders them two ways: toString as raw XML
 * attribute text and toAttributes as an AttributeMap. The three flags start false and the Integer
 * fields start null, which means "not set" and keeps them out of both outputs. The renderings
 * differ. toString writes every set value regardless of hasBullet and escapes the character with
 * Strings.toXML. toAttributes emits the bullet-only values solely when hasBullet is true, and it
 * filters line feed, distances and fonts through PPTParser's static include switches.
 */
package com.nortatix.ms.ppt;

import com.nortatix.core.Strings;
import com.nortatix.offisor.AttributeMap;

import org.xml.sax.SAXException;

//
// The style of a bullet
//

public class BulletStyle {

    /**
     * The parser.
     */
    private final PPTParser parser;

    /**
     * In toAttributes this flag gates hardColor, hardFont, character, height and color; without it
     * those are dropped even if set.
     */
    public boolean hasBullet;
    public boolean hardFont;
    public boolean hardColor;
    /**
     * Stored as an int and cast to char on output, for example 65 renders as "A".
     */
    public Integer character;
    public Integer bulletFont;
    public Integer height;
    public String color;
    public Integer absoluteJustification;
    public Integer lineFeed;
    public Integer upperDist;
    public Integer lowerDist;
    public Integer asianFont;
    public Integer bidiFont;

    public BulletStyle(PPTParser parser) {
        this.parser = parser;
        hasBullet = false;
        hardFont = false;
        hardColor = false;
        color = null;
    }

    /**
     * Returns a string representing the xml look of this object.
     */
    public String
    toString() {
        // Every piece begins with a space, so the result can follow an element name directly; with
        // nothing set the result is the empty string.
        String text = "";
        if (hasBullet) {
            text += " bullet=\"true\"";
        }
        if (hardFont) {
            text += " bulletHardFont=\"true\"";
        }
        if (hardColor) {
            text += " bulletHardColor=\"true\"";
        }
        if (character != null) {
            // The character is turned into a one-character string before escaping, so 65 gives
            // bulletCharacter="A".
            text += " bulletCharacter=\"" + Strings.toXML("" + (char) character.intValue()) + "\"";
        }
        if (height != null) {
            text += " bulletHeight=\"" + height.intValue() + "\"";
        }
        if (color != null) {
            text += " bulletColor=\"" + color + "\"";
        }
        if (absoluteJustification != null) {
            text += " absoluteJustification=\"" + absoluteJustification.intValue() + "\"";
        }
        if (lineFeed != null) {
            text += " lineFeed=\"" + lineFeed.intValue() + "\"";
        }
        if (upperDist != null) {
            text += " upperDist=\"" + upperDist.intValue() + "\"";
        }
        if (lowerDist != null) {
            text += " lowerDist=\"" + lowerDist.intValue() + "\"";
        }
        if (asianFont != null) {
            text += " fontAsian=\"" + asianFont.intValue() + "\"";
        }
        if (bidiFont != null) {
            text += " fontBidi=\"" + bidiFont.intValue() + "\"";
        }
        return text;
    }

    public AttributeMap
    toAttributes() throws SAXException {
        AttributeMap am = new AttributeMap();
        if (hasBullet) {
            // Here hardColor is added before hardFont, the reverse of toString's order.
            am.addAttribute("bullet", "true");
            if (hardColor) {

                am.addAttribute("bulletHardColor", "true");
            }

            if (hardFont) {
                am.addAttribute("bulletHardFont", "true");
            }

            if (character != null) {
                // Unlike toString, the character is not passed through Strings.toXML before it
                // goes into the map.
                am.addAttribute("bulletCharacter", "" + (char) character.intValue());
            }

            if (height != null) {
                am.addAttribute("bulletHeight", "" + height.intValue());
            }

            if (color != null) {
                am.addAttribute("bulletColor", color);
            }
        }
        // This value is emitted regardless of hasBullet, under the name bulletAbsJust rather than
        // toString's absoluteJustification.
        if (absoluteJustification != null) {
            am.addAttribute("bulletAbsJust", "" + absoluteJustification.intValue());
        }

        // A set value is still left out whenever the matching PPTParser switch returns false, so
        // the output depends on global parser configuration.
        if (PPTParser.includeLineFeed() &&
            lineFeed != null) {
            am.addAttribute("bulletLineFeed", "" + lineFeed.intValue());
        }
        if (PPTParser.includeUpperDist() &&
            upperDist != null) {
            am.addAttribute("bulletUpperDist", "" + upperDist.intValue());
        }
        if (PPTParser.includeLowerDist() &&
            lowerDist != null) {
            am.addAttribute("bulletLowerDist", "" + lowerDist.intValue());
        }

        if (PPTParser.includeAsianFont() &&
            asianFont != null) {
            am.addAttribute("asianFont", "" + asianFont.intValue());
        }
        if (PPTParser.includeBidiFont() &&
            bidiFont != null) {
            am.addAttribute("bidiFont", "" + bidiFont.intValue());
        }
        return am;
    }

}
