/*
 * Builds the document's color table while its destination is active. Each ';' character closes the
 * current entry: the inherited entries map becomes an RgbColor appended to colors, and a fresh map
 * starts the next entry. store() does nothing, so colors are recorded only when a ';' arrives.
 * writeStyles() hands the finished list to the output sink.
 */
package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.Copyable2;
import com.nortatix.offisor.RgbColor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.SAXException;

//----------------------------------------------------------------------------
public class ColorTableDestinationKeyword
    extends TableDestinationKeyword
{
    /** List of document colors, in table order. */
    public List colors = new LinkedList();

    //---------------------------------------------------------------------------

    public ColorTableDestinationKeyword(ColorTableDestinationKeyword original)
    {
        // The copy gets its own empty colors list from the field initializer, so colors of the
        // original are not carried over.
        super(original);
    }

    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public ColorTableDestinationKeyword(String keyword,
                                        String defaultValue)
    {
        super(keyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    public Copyable2 dup()
        throws ProcessingError
    {
        return new ColorTableDestinationKeyword(this);
    }

    //---------------------------------------------------------------------------

    /** A ';' ends the current color entry and starts a new one. */
    public boolean handleChar(RtfOutputSink output, char value)
        throws InvalidParameterException
    {
        boolean result = true;

        // Every character other than ';' is dropped without reaching the output sink, yet is still
        // reported as handled.
        if ( value == ';' )
        {
            // Colors are appended in arrival order, so the third ';' adds the element at position
            // 2 of the list.
            colors.add(new RgbColor(entries));
            // Replacing the map gives the next entry an empty set of components and leaves the
            // previous map untouched for the RgbColor built from it.
            entries = new HashMap();
        }
        return result;
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        return toXml("colorTableDestinationKeyword");
    }

    //---------------------------------------------------------------------------

    public void store(String  entryName)
        throws InvalidParameterException
    {
    }

    //---------------------------------------------------------------------------

    /** Exports the color table. */
    public void writeStyles(RtfOutputSink output)
        throws SAXException
    {
        // Pass the colors list to the output sink
        output.setColors(colors);
    }
}
