/*
 * Closes the current document element when its keyword is dispatched. The constructor resolves the
 * element name to an index in elementTypeNames and rejects unknown names. dispatch() ends the
 * element on the output sink and then sets the sink's state to that index. A parameter given with
 * the keyword only adds a warning before the same dispatch.
 */
package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.NotFoundException;
import com.nortatix.offisor.DocumentConstants;

import org.xml.sax.SAXException;

/** Closes a document element on the output sink. A parameter given with
    the keyword is ignored with a warning. */
public class EndOfElementKeyword
    extends Keyword
    implements DocumentConstants
{
    //----------------------------------------------------------------------------

    /** Name of the document element that has to be closed. */
    public String elementName;

    /** Index in the elementTypeNames table. */
    public transient int elementIndex;

    //----------------------------------------------------------------------------

    public EndOfElementKeyword(String elementName,
                               String dummy)
        throws InvalidParameterException
    {
        // An unknown name becomes InvalidParameterException, so a misspelt element name fails when
        // the keyword is constructed rather than when it is dispatched.
        try
        {
            // The name is kept for messages and toString(), while the index is what dispatch()
            // passes to setState().
            this.elementName  = elementName;
            this.elementIndex = elementTypeNames.index(elementName);
        }
        catch ( NotFoundException exception )
        {
            throw new InvalidParameterException
                ("EndOfElementKeyword:<init>:Unrecognized element:" + elementName);
        }
    }

    //----------------------------------------------------------------------------

    public boolean dispatch(RtfOutputSink output)
        throws SAXException
    {
        // The element is ended first and the state is changed afterwards, and this order holds for
        // every dispatch, including one that carries a parameter.
        output.endElement();
        output.setState(elementIndex);
        return true;
    }

    //----------------------------------------------------------------------------

    public boolean dispatchWithValue(RtfOutputSink output,
                                     long          value)
        throws SAXException
    {
        // For example, a parameter of 3 yields the warning ending in ":3 (ignored)", followed by
        // the normal dispatch.
        output.warn("Unexpected \"" + elementName + "\" keyword parameter:"
                    + value + " (ignored)");
        return dispatch(output);
    }

    //----------------------------------------------------------------------------

    public String toString()
    {
        return "<end element=\"" + elementName + "\"/>";
    }
}
