package com.nortatix.ms.rtf;

import org.xml.sax.SAXException;

/** For keywords that do not accept any parameter. If a parameter
    is given with the keyword it is ignored. */
public class NoParameterKeyword
    extends Keyword
{
    //---------------------------------------------------------------------------

    public NoParameterKeyword(String rtfKeyword,
                              String defaultValue)
    {

    }

    //---------------------------------------------------------------------------

    /** {\keyword parameter} (the parameter is ignored) */
    public boolean dispatchWithValue(RtfOutputSink output,
                                     long value)
        throws SAXException
    {
        // The parameter is dropped without a warning. The inherited dispatch() hands the keyword
        // to the current destination with no value.
        return dispatch(output);
    }
}
