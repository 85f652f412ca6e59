package com.nortatix.offisor;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.MismatchException;
import com.nortatix.core.Strings;

import java.util.Map;

import org.xml.sax.SAXException;

/** Wraps a color property in order to provide access
  * to the red, green, blue components as well as convenience methods.
  */
public class RgbColor {
    public short red;
    public short green;
    public short blue;

    /**
     * If any of "red", "green" or "blue" is missing or not a short, all three become -1, even
     * those that parsed.
     */
    public RgbColor(Map map) throws InvalidParameterException {
        try {
            red = Short.parseShort(map.get("red").toString());
            green = Short.parseShort(map.get("green").toString());
            blue = Short.parseShort(map.get("blue").toString());
        } catch (Exception e) {
            red = -1;
            green = -1;
            blue = -1;
        }
    }

    /** @return XML formatted color definition
      */
    public String toString() {
        return "<color red=\"" + red + "\" green=\"" + green + "\" blue=\"" + blue + "\"/>";
    }

    /**
     * Only red is tested, and any negative red gives "auto". Otherwise the result is "#" followed
     * by each component as two hex digits.
     */
    public String getColor() throws SAXException {
        try {
            return (red < 0) ? "auto" : "#" + Strings.toHexString(red,2) + Strings.toHexString(green,2) + Strings.toHexString(blue,2);
        } catch (MismatchException e) {
            throw new SaxChainedException("ColorTableEntry:getColor",e);
        }
    }
}

/* End of file */
