package com.nortatix.ms.rtf;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.Copyable2;

import org.xml.sax.SAXException;

/** Base class for all RTF language keywords. */
public abstract class Keyword
    implements Copyable2, Dynamic
{
    /** Default implementation, returns this instance. Destination keywords
        override the method to return a copy. */
    public Copyable2 dup()
        throws ProcessingError
    {
        // Shares one instance between all uses. Only keywords that hold state per occurrence need
        // a real copy.
        return this;
    }

    //---------------------------------------------------------------------------

    /** By default, a Keyword is handled by the current destination.
        Derived classes may override the method and handle their own logic. */
    public boolean dispatch(RtfOutputSink output)
        throws SAXException
    {
        DestinationKeyword destination = output.getDestination(0);

        // Null means no destination is open; the keyword is reported and dropped.
        if ( destination != null )
        {
            // Delegate to current destination
            destination.onKeyword(output, this);
        }
        else
        {
            // No destination: warn and keep processing the document
            output.warn("Keyword without destination:" + this);
        }
        // True even when no destination took the keyword, so a stray keyword does not stop
        // parsing.
        return true;
    }

    //---------------------------------------------------------------------------

    /** By default, a Keyword is handled by the current destination.
        Derived classes may override the method and handle their own logic. */
    public boolean dispatchWithValue(RtfOutputSink output,
                                     long          value)
        throws SAXException
    {
        DestinationKeyword destination = output.getDestination(0);

        // Same null handling as dispatch(); the value is lost when there is no destination.
        if ( destination != null )
        {
            // Delegate to current destination
            destination.onKeywordValue(output, this, value);
        }
        else
        {
            // No destination: warn and keep processing the document
            output.warn("Keyword without destination:" + this);
        }
        // True even without a destination.
        return true;
    }
}
