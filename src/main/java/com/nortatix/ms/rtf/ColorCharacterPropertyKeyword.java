package com.nortatix.ms.rtf;

import com.nortatix.offisor.RgbColor;
import com.nortatix.offisor.DocumentConstants;

import java.util.Map;

import org.xml.sax.SAXException;

/** Stores a color from the color table as a character property. */
public class ColorCharacterPropertyKeyword
    extends CharacterPropertyKeyword
    implements DocumentConstants
{
    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public ColorCharacterPropertyKeyword(String keyword,
                                         String defaultValue)
        throws NumberFormatException
    {
        super(keyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    /** Stores the color with the given index, or warns if there is none. */
    public boolean dispatchWithValue(RtfOutputSink output,
                                     long          value)
        throws SAXException
    {
        boolean result;
        // The parameter is used as a color index. A null result means there is no color at that
        // index.
        RgbColor color = output.getColor(value);

        if ( color == null )
        {
            output.warn("Invalid color index:" + value);
            // False reports that the keyword was not applied, and no property is stored.
            result = false;
        }
        else
        {
            Map properties = output.getCharacterProperties();
            // Only the parameterized form is overridden. Without a parameter, the inherited
            // dispatch() stores the default string.
            properties.put(getValue(), color.getColor());
            result = true;
        }
        return result;
    }
}
