package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;

import org.xml.sax.SAXException;

/** When dispatched the keyword is added to the destination stack.
    Default implementations are provided for all other operations. */
public class DestinationKeyword
    extends Keyword
{
    //---------------------------------------------------------------------------

    /** Copy constructor. */
    public DestinationKeyword(DestinationKeyword original)
    {
    }

    //---------------------------------------------------------------------------

    public DestinationKeyword(String keyword,
                              String defaultValue)
    {
    }

    //---------------------------------------------------------------------------

    /** Pushes this keyword on the destination stack. */
    public boolean dispatch(RtfOutputSink output)
        throws SAXException
    {
        // The sink receives this exact instance. isCurrent() later compares against it by
        // identity.
        output.pushDestination(this);
        return true;
    }

    //---------------------------------------------------------------------------

    /** The parameter is ignored. */
    public boolean dispatchWithValue(RtfOutputSink output,
                                     long          value)
        throws SAXException
    {
        // A numeric parameter never changes behavior; the keyword is pushed exactly as without
        // one.
        return dispatch(output);
    }

    //---------------------------------------------------------------------------

    /** Dummy implementation */
    public void onKeyword(RtfOutputSink output,
                          Keyword       keyword)
        throws SAXException
    {
        // No action
    }

    //---------------------------------------------------------------------------

    /** Dummy implementation */
    public void onKeywordValue(RtfOutputSink output,
                               Keyword       keyword,
                               long          value)
        throws SAXException
    {
        // No action
    }

    //---------------------------------------------------------------------------

    /** Dummy implementation */
    public void flush(RtfOutputSink output)
        throws SAXException
    {
        // No action
    }

    //---------------------------------------------------------------------------

    /** Returns true if this destination is the current one in the output sink. */
    public boolean isCurrent(RtfOutputSink output)
    {
        // Identity comparison, so an equal copy made by dup() is not current. A null sink yields
        // false.
        return output != null && output.currentDestination() == this;
    }

    //---------------------------------------------------------------------------

    public boolean handleChar(RtfOutputSink output,
                              char          value)
        throws InvalidParameterException
    {
        // Characters pass to the sink unchanged. Table destinations override this to collect or
        // drop them.
        return output.handleChar(value);
    }
}
