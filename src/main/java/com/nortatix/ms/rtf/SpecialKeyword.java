/*
 * Keyword that ignores dispatching entirely: both forms return true without touching the output
 * sink, so no destination receives it and no warning is issued.
 */
package com.nortatix.ms.rtf;

import org.xml.sax.SAXException;

/** Keyword whose dispatching does nothing; it is handled elsewhere. */
public class SpecialKeyword
    extends Keyword
{
    /**
     * Both constructor arguments are dropped, so an instance holds no state.
     */
    public SpecialKeyword(String rtfKeyword,
                          String defaultValue)
    {
    }

    //---------------------------------------------------------------------------

    public boolean dispatch(RtfOutputSink output)
        throws SAXException
    {
        return true;
    }

    //---------------------------------------------------------------------------

    public boolean dispatchWithValue(RtfOutputSink output,
                                     long value)
        throws SAXException
    {
        return true;
    }
}
