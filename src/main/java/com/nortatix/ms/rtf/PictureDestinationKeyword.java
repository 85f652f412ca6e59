/*
 * Destination for pictures that dispatches again, against the output sink, each property keyword
 * routed to it and ignores every other keyword. The parameterless and parameter forms map to the
 * keyword's dispatch() and dispatchWithValue(). Flushing only issues a warning and leaves the
 * destination stack as it is.
 */
package com.nortatix.ms.rtf;

import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.Copyable2;

import org.xml.sax.SAXException;

/** Destination for pictures. Property keywords inside it are dispatched;
    flushing is not implemented. */
public class PictureDestinationKeyword
    extends DestinationKeyword
{
    //---------------------------------------------------------------------------

    public PictureDestinationKeyword(PictureDestinationKeyword original)
    {
        // Delegates to the superclass copy constructor, since this class has no state of its own.
        super(original);
    }

    //---------------------------------------------------------------------------

    public PictureDestinationKeyword
        (String rtfKeyword, String defaultValue)
    {
        super(rtfKeyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    public void onKeyword(RtfOutputSink output,
                          Keyword       keyword)
        throws SAXException
    {
        // Only PropertyKeyword instances are dispatched again, through their own dispatch(), so
        // each applies its default-value handling.
        if ( keyword instanceof PropertyKeyword )
        {
            ((PropertyKeyword)keyword).dispatch(output);
        }
    }

    //---------------------------------------------------------------------------

    public void onKeywordValue(RtfOutputSink output,
                               Keyword       keyword,
                               long          value)
        throws SAXException
    {
        // The parameter is forwarded unchanged, so a value of 100 reaches the keyword's
        // dispatchWithValue() as 100.
        if ( keyword instanceof PropertyKeyword )
        {
            ((PropertyKeyword)keyword).dispatchWithValue(output, value);
        }
    }

    //---------------------------------------------------------------------------

    public void flush(RtfOutputSink output)
        throws SAXException
    {
        // A warning is issued on every flush, and popDestination() is not called.
        output.warn("PictureDestination:flush:Unimplemented");
    }

    //---------------------------------------------------------------------------

    public Copyable2 dup()
        throws ProcessingError
    {
        // Returns a new destination object built by the copy constructor rather than this
        // instance.
        return new PictureDestinationKeyword(this);
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        // Serializes as an empty pict element, since no picture data is held in this object.
        buffer.append("<pict>");
        buffer.append("</pict>");
        return buffer.toString();
    }
}
