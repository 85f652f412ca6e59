package com.nortatix.ms.rtf;

import com.nortatix.offisor.StyleProperty;
import com.nortatix.offisor.DocumentConstants;

import java.util.Map;

import org.xml.sax.SAXException;

/** Passes the property to the current destination or stores the style
    with the given index. */
public class StyleParagraphPropertyKeyword
    extends CharacterPropertyKeyword
    implements DocumentConstants
{
    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public StyleParagraphPropertyKeyword(String keyword,
                                         String defaultValue)
        throws NumberFormatException
    {
        super(keyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    /** Stores the style with the given index, or warns if there is none. */
    public boolean dispatchWithValue(RtfOutputSink output,
                                     long          value)
        throws SAXException
    {
        boolean result;

        // Same depth split as the superclass: at depth 0 or 1 the destination receives the raw
        // value.
        if ( output.depth() < BODY_TYPE )
        {
            // Depth below 2: handled by the superclass
            result = super.dispatchWithValue(output, value);
        }
        else
        {
            // The cast keeps the low 32 bits. A null result means there is no style at that index.
            StyleProperty property = output.getStyleProperty((int)value);

            if ( property == null )
            {
                output.warn("Invalid style index:" + value);
                // False reports that nothing was stored.
                result = false;
            }
            else
            {
                Map properties = output.getStyleProperties();
                // Goes into the style map, not the character map, under the keyword name.
                properties.put(getValue(), property.getValue());
                result = true;
            }
        }
        return result;
    }
}
