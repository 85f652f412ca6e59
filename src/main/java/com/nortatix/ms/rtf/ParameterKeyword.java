package com.nortatix.ms.rtf;

import org.xml.sax.SAXException;

/** Property keyword whose default value is dispatched as a numeric parameter. */
public class ParameterKeyword
    extends PropertyKeyword
{
    /** Cached default value, converted to Long. */
    private transient Long cachedValue;

    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public ParameterKeyword(String keyword,
                            String defaultValue)
    {
        super(keyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    /** Dispatches the default value as the keyword parameter. */
    public boolean dispatch(RtfOutputSink output)
        throws SAXException
    {
        // The default goes through dispatchWithValue(), so destinations see the same call as for
        // an explicit parameter. For example, default "12" dispatches 12.
        return dispatchWithValue(output, getLongValue());
    }

    //---------------------------------------------------------------------------

    /** Returns the default value, converted to long. */
    public long getLongValue()
    {
        // Parsed on first use, not at construction. A null or non-numeric default throws
        // NumberFormatException only then.
        if ( cachedValue == null )
        {
            // Convert the default value and cache the result
            cachedValue = new Long(getDefaultValue());
        }
        return cachedValue.longValue();
    }
}
