package com.nortatix.ms.rtf;

import com.nortatix.offisor.NumberFormatter;

import java.util.Map;

import org.xml.sax.SAXException;

/** Stores the property as a character property. The value is converted
    with NumberFormatter.convert(). */
public class QuarterPointCharacterPropertyKeyword
    extends CharacterPropertyKeyword
{
    //---------------------------------------------------------------------------

    /** Calls the superclass constructor with the converted default value. */
    public QuarterPointCharacterPropertyKeyword(String keyword,
                                                String defaultValue)
        throws NumberFormatException
    {
        // The default is parsed as a float and converted once, so getDefaultValue() returns the
        // converted number as a string. A null or non-numeric default fails construction.
        super(keyword, NumberFormatter.convert
            (Float.parseFloat(defaultValue)) + "");
    }

    //---------------------------------------------------------------------------

    /** Stores the converted value as a character property. */
    public boolean dispatchWithValue(RtfOutputSink output,
                                     long          value)
        throws SAXException
    {
        Map properties = output.getCharacterProperties();

        // Unlike the superclass, there is no depth check: the converted value is always stored, as
        // a Float.
        properties.put(getValue(), new Float(NumberFormatter.convert(value)));
        return true;
    }
}
