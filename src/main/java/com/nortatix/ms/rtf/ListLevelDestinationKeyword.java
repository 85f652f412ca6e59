/*
 * Represents one level of a list definition. store() records nothing, so the level carries its
 * collected properties in the inherited entries map. writeStyles() adds the whole object to the
 * ListDestinationKeyword found at position 1 of the destination stack. Any other enclosing
 * destination, including none, raises a SAXException.
 */
package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.Copyable2;

import org.xml.sax.SAXException;

/** Collects a list level definition. */
public class ListLevelDestinationKeyword
    extends TableDestinationKeyword
{
    //---------------------------------------------------------------------------

    /** Copy constructor. Needed to support dup(). */
    public ListLevelDestinationKeyword(ListLevelDestinationKeyword original)
    {
        // Copies through the table superclass, since this class has no fields of its own.
        super(original);
    }

    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public ListLevelDestinationKeyword(String rtfKeyword,
                                       String defaultValue)
    {
        super(rtfKeyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    public Copyable2 dup()
        throws ProcessingError
    {
        // Each dup() gives a new level object, which matters because addLevel() keeps the level
        // object itself.
        return new ListLevelDestinationKeyword(this);
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        return toXml("listLevelDestinationKeyword");
    }

    //---------------------------------------------------------------------------

    /** Does nothing; the level is saved in the enclosing
        ListDestinationKeyword by writeStyles(). */
    public void store(String  entryName)
        throws InvalidParameterException
    {
    }

    //---------------------------------------------------------------------------

    /** Adds this level to the enclosing list. */
    public void writeStyles(RtfOutputSink output)
        throws SAXException
    {
        // The enclosing list is expected directly beneath this level on the destination stack.
        DestinationKeyword parent = output.getDestination(1);

        // A null parent fails this test as well, so a level with nothing beneath it also ends in
        // the exception.
        if ( parent instanceof ListDestinationKeyword )
        {
            ((ListDestinationKeyword)parent).addLevel(this);
        }
        else
        {
            // The message includes the parent's toString(), or "null", to show what enclosed the
            // level.
            throw new SAXException
                ("ListLevelDestinationKeyword:flushTable:Unexpected enclosing destination:"
                 + parent);
        }
    }
}
