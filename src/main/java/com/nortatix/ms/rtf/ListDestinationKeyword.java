/*
 * Represents one list definition inside the list table. Levels are attached from outside through
 * addLevel(), and the list id is read from the inherited entries map. store() records nothing. On
 * writeStyles() the list registers itself with the destination at position 1 of the stack, which
 * must be a ListTableDestinationKeyword; any other enclosing destination stops processing with a
 * SAXException.
 */
package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.Copyable2;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.SAXException;

/** Collects a list definition and its levels. */
public class ListDestinationKeyword
    extends TableDestinationKeyword
{
    //---------------------------------------------------------------------------

    /** List of level definitions. */
    public List levels = new LinkedList();

    //---------------------------------------------------------------------------

    /** Copy constructor. Needed to support dup(). */
    public ListDestinationKeyword(ListDestinationKeyword original)
    {
        // The copy gets its own empty levels list from the field initializer.
        super(original);
    }

    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public ListDestinationKeyword(String rtfKeyword,
                                  String defaultValue)
    {
        super(rtfKeyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    public Copyable2 dup()
        throws ProcessingError
    {
        return new ListDestinationKeyword(this);
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        return toXml("listDestinationKeyword");
    }

    //---------------------------------------------------------------------------

    /** Adds a new level definition. */
    public void addLevel(ListLevelDestinationKeyword keyword)
    {
        // Levels keep the order in which they are added, which is the order in which the levels'
        // writeStyles() calls run.
        levels.add(keyword);
    }

    //---------------------------------------------------------------------------

    /** Returns the "listid" entry, or 0 if there is none. */
    public int getListId()
    {
        // The entry may be any object, because its toString() is parsed: both the string "7" and a
        // Long of 7 give 7.
        Object value = entries.get("listid");

        // A value that is not a decimal int, such as "abc" or a number above 2147483647, throws
        // NumberFormatException.
        return value != null ? Integer.parseInt(value.toString()) : 0;
    }

    //---------------------------------------------------------------------------

    /** Does nothing; the list is saved by writeStyles(). */
    public void store(String  entryName)
        throws InvalidParameterException
    {
    }

    //---------------------------------------------------------------------------

    /** Adds this list to the enclosing list table. */
    public void writeStyles(RtfOutputSink output)
        throws SAXException
    {
        // Position 1 is the destination beneath this one, and it has to be the list table for the
        // list to be registered.
        DestinationKeyword parent = output.getDestination(1);

        if ( parent instanceof ListTableDestinationKeyword )
        {
            ((ListTableDestinationKeyword)parent).addList(this);
        }
        else
        {
            // A list outside a list table is not dropped; it is a structural error that stops
            // processing, and a null parent ends here too.
            throw new SAXException
                ("ListDestinationKeyword:flushTable:Unexpected enclosing destination:"
                 + parent);
        }
    }
}
