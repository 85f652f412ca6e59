/*
 * Gathers document information entries one at a time and hands them to the output sink as a list.
 * Each store() wraps the inherited entries map and the entry name in an InfoTableEntry, appends it
 * to infoEntries and starts a new map. writeStyles() passes the list to the sink in the order the
 * entries arrived.
 */
package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.InfoTableEntry;
import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.Copyable2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.SAXException;

/** Collects the document information entries. */
public class InfoTableDestinationKeyword
    extends TableDestinationKeyword
{
    //---------------------------------------------------------------------------

    /** List of InfoTableEntry instances. */
    public List infoEntries = new LinkedList();

    //---------------------------------------------------------------------------

    /** Copy constructor. Needed to support dup(). */
    public InfoTableDestinationKeyword(InfoTableDestinationKeyword original)
    {
        // The infoEntries list is not copied; the copy starts empty.
        super(original);
    }

    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public InfoTableDestinationKeyword(String rtfKeyword,
                                       String defaultValue)
    {
        super(rtfKeyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    public Copyable2 dup()
        throws ProcessingError
    {
        return new InfoTableDestinationKeyword(this);
    }

    //---------------------------------------------------------------------------

    public void store(String  entryName)
        throws InvalidParameterException
    {
        // Entries are appended even when the map is empty or the name repeats; nothing is merged
        // or deduplicated.
        infoEntries.add(new InfoTableEntry(entries, entryName));
        // A fresh map keeps the next entry from inheriting this entry's properties.
        entries = new HashMap();
    }

    //---------------------------------------------------------------------------

    /** Exports the information entries. */
    public void writeStyles(RtfOutputSink output)
        throws SAXException
    {
        // Entries reach the sink in the order in which store() added them.
        output.setInfoEntries(infoEntries);
    }
}
