/*
 * Turns a codepage keyword into a Codepage object set on the output sink. The constructor parses
 * the default value as a number once. dispatch() without a parameter reuses that number, and
 * dispatchWithValue() looks the number up in CodepageFactory. It then sets the result on the sink,
 * or warns when no codepage is found; both dispatch methods return true, so processing goes on
 * either way.
 */
package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidKeyException;
import com.nortatix.core.NotFoundException;
import com.nortatix.ms.codepage.Codepage;
import com.nortatix.offisor.CodepageFactory;

import org.xml.sax.SAXException;

/** Sets the codepage of the output sink. */
public class CodepagePropertyKeyword
    extends PropertyKeyword
{
    /** Default codepage number. */
    public long codepage;

    //---------------------------------------------------------------------------

    /** Calls the superclass constructor and parses the default codepage number. */
    public CodepagePropertyKeyword(String keyword,
                                   String defaultValue)
        throws NotFoundException
    {
        super(keyword, defaultValue);

        // Any failure to parse, whether from a null or a non-numeric default such as "abc", is
        // rethrown as NotFoundException, so a bad default stops construction.
        try
        {
            this.codepage = Long.parseLong(defaultValue);
        }
        catch ( Throwable exception )
        {
            throw new NotFoundException
                ("CodepagePropertyKeyword:<init>:Invalid codepage number default value:"
                 + defaultValue);
        }
    }

    //---------------------------------------------------------------------------

    public boolean dispatch(RtfOutputSink output)
        throws SAXException
    {
        // A keyword without a parameter behaves exactly as if its parsed default number had been
        // given as the parameter.
        return dispatchWithValue(output, codepage);
    }

    //---------------------------------------------------------------------------

    /** Sets the given codepage on the output sink, or warns if it is unsupported. */
    public boolean dispatchWithValue(RtfOutputSink output,
                                     long          value)
        throws SAXException
    {
        // This local shadows the codepage field, so the lookup below uses only the value
        // parameter.
        Codepage codepage;

        try
        {
            // The long is narrowed to int, so a value outside the int range wraps before the
            // lookup.
            codepage = CodepageFactory.getCodepage((int)value);
        }
        catch ( InvalidKeyException e )
        {
            // An InvalidKeyException is handled like a null result, so both cases end in the
            // warning branch instead of aborting the parse.
            codepage = null;
        }
        if ( codepage != null )
        {
            output.setCodepage(codepage);
        }
        else
        {
            output.warn("Unsupported codepage:" + value);
        }
        return true;
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        return "CodepagePropertyKeyword '" + value + "'";
    }
}
