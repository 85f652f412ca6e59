package com.nortatix.ms.rtf;

import com.nortatix.offisor.NumberFormatter;

import org.xml.sax.SAXException;

/** Stores a length given in twips, the page size or a margin, as a section property in points. */
public class TwipsSectionPropertyKeyword
    extends PropertyKeyword
{
    //---------------------------------------------------------------------------
    /** Calls the superclass constructor. */
    public TwipsSectionPropertyKeyword(String keyword,
                                       String defaultValue)
    {
        super(keyword, defaultValue);
    }

    //---------------------------------------------------------------------------
    /** Stores the default value. */
    public boolean dispatch(RtfOutputSink output)
        throws SAXException
    {
        return dispatchWithValue(output, Long.parseLong(getDefaultValue()));
    }

    //---------------------------------------------------------------------------
    /** Stores the value, in points, among the section properties. */
    public boolean dispatchWithValue(RtfOutputSink output,
                                     long          value)
        throws SAXException
    {
        output.getDocumentProperties().put(getValue(),
            NumberFormatter.formatLength(NumberFormatter.toPoints(value)));
        return true;
    }
}
