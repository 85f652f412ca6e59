/*
 * Collects one SectionLists object per entry while its destination is active. Each store() wraps
 * the inherited entries map in a SectionLists, appends it to sections in arrival order and starts
 * a new map. writeStyles() passes nothing to the output sink, so the collected list stays in this
 * object's sections field.
 */
package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.Copyable2;
import com.nortatix.offisor.SectionLists;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.SAXException;

/** Collects destination-scoped properties for each section. */
public class SectionListsDestinationKeyword
    extends TableDestinationKeyword
{
    //---------------------------------------------------------------------------

    /** List of SectionLists instances. */
    public List sections = new LinkedList();

    //---------------------------------------------------------------------------

    public SectionListsDestinationKeyword(SectionListsDestinationKeyword original)
    {
        // The copy gets its own empty sections list from the field initializer.
        super(original);
    }

    //---------------------------------------------------------------------------

    public SectionListsDestinationKeyword
        (String rtfKeyword, String defaultValue)
    {
        super(rtfKeyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    public Copyable2 dup()
        throws ProcessingError
    {
        return new SectionListsDestinationKeyword(this);
    }

    //---------------------------------------------------------------------------

    /** Stores the information for the current section and initializes a new one. */
    public void store(String  entryName)
        throws InvalidParameterException
    {
        // The entry name is not used; only the gathered properties go into the SectionLists.
        sections.add(new SectionLists(entries));
        // A fresh map keeps the next section from inheriting this section's properties.
        entries = new HashMap();
    }

    //---------------------------------------------------------------------------

    /** Does nothing. */
    public void writeStyles(RtfOutputSink output)
        throws SAXException
    {
    }
}
