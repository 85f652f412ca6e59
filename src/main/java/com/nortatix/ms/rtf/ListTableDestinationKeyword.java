package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.Copyable2;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

/** Collects the list table. */
public class ListTableDestinationKeyword
    extends TableDestinationKeyword
{
    /** Lists by list id. */
    public Map lists = new HashMap();

    //---------------------------------------------------------------------------

    /** Copy constructor. Needed to support dup(). */
    public ListTableDestinationKeyword(ListTableDestinationKeyword original)
    {
        // The lists map is not copied; the copy starts empty.
        super(original);
    }

    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public ListTableDestinationKeyword(String rtfKeyword,
                                       String defaultValue)
    {
        super(rtfKeyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    public Copyable2 dup()
        throws ProcessingError
    {
        return new ListTableDestinationKeyword(this);
    }

    //---------------------------------------------------------------------------

    /** Does nothing; the lists are passed to the output sink by writeStyles(). */
    public void store(String  entryName)
        throws InvalidParameterException
    {
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        return toXml("listTableDestinationKeyword");
    }

    //---------------------------------------------------------------------------

    /** Adds a list to the table. */
    public void addList(ListDestinationKeyword listDestination)
    {
        // Keys are Long, so lookups with an Integer key miss. A later list with the same id,
        // including the default 0, replaces the earlier one.
        lists.put(new Long(listDestination.getListId()), listDestination);
    }

    //---------------------------------------------------------------------------

    /** Exports the list table. */
    public void writeStyles(RtfOutputSink output)
        throws SAXException
    {
        // The sink receives this instance's map.
        output.setLists(lists);
    }
}
