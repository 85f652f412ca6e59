/*
 * Top-level document destination that reacts to property keywords routed to it as the current
 * destination. onKeyword() and onKeywordValue() ignore anything that is not a PropertyKeyword.
 * They pass the rest to onPropertyValue(), with either the keyword's default string or the
 * parameter boxed as a Long. The base onPropertyValue() just calls flush(), which pops the
 * destination stack, so unless a subclass overrides onPropertyValue(), each property keyword
 * received here ends with a pop.
 */
package com.nortatix.ms.rtf;

import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.Copyable2;

import org.xml.sax.SAXException;

/** Document destination. Property keywords are passed to onPropertyValue(). */
public class DocumentDestinationKeyword
    extends DestinationKeyword
{
    //---------------------------------------------------------------------------

    public DocumentDestinationKeyword(DocumentDestinationKeyword original)
    {
        super(original);
    }

    //---------------------------------------------------------------------------

    public DocumentDestinationKeyword
        (String rtfKeyword, String defaultValue)
    {
        super(rtfKeyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    /** Passes a property keyword with its default value. */
    public void onKeyword(RtfOutputSink output,
                          Keyword       keyword)
        throws SAXException
    {
        // Keywords that are not properties are ignored silently here.
        if ( keyword instanceof PropertyKeyword )
        {
            PropertyKeyword pk = (PropertyKeyword)keyword;

            // The default arrives as a String, while onKeywordValue() passes a Long, so an
            // override of onPropertyValue() has to accept both types.
            onPropertyValue(output, pk, pk.getDefaultValue());
        }
    }

    //---------------------------------------------------------------------------

    /** Passes a property keyword with the given value. */
    public void onKeywordValue(RtfOutputSink output,
                               Keyword       keyword,
                               long          value)
        throws SAXException
    {
        if ( keyword instanceof PropertyKeyword )
        {
            onPropertyValue(output, (PropertyKeyword)keyword, new Long(value));
        }
    }

    //---------------------------------------------------------------------------

    public void flush(RtfOutputSink output)
        throws SAXException
    {
        // Unlike HeaderDestinationKeyword, no isCurrent() check is made before popping.
        output.popDestination();
    }

    //---------------------------------------------------------------------------

    public Copyable2 dup()
        throws ProcessingError
    {
        // Returns a new destination object built by the copy constructor rather than this
        // instance.
        return new DocumentDestinationKeyword(this);
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        // Serializes as an empty rtf element, since the destination holds no content of its own.
        StringBuffer buffer = new StringBuffer();

        buffer.append("<rtf>");
        buffer.append("</rtf>");
        return buffer.toString();
    }

    //---------------------------------------------------------------------------

    public void onPropertyValue(RtfOutputSink output,
                                PropertyKeyword keyword,
                                Object          value)
        throws SAXException
    {
        // Default implementation

        flush(output);
    }
}
