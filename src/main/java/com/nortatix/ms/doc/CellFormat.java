/*
 * Holds the decoded layout of one table cell and writes it as XML attributes, handing borders and
 * shading to their own writers. Fields are public and filled in by the caller after construction;
 * only the four-slot border array is created here.
 */
package com.nortatix.ms.doc;

import com.nortatix.offisor.AttributeMap;

import org.xml.sax.SAXException;

/**
 * Encapsulates the format for a cell in a row of a table
 */
public class CellFormat
{
    public boolean backward;
    public BorderDescriptor[] borders;
    public boolean merged;
    public boolean mergedFirst;
    public Float[] padding;
    public boolean rotateFont;
    public ShadingPattern shading;
    public boolean vertical;
    public short yAlignment;
    public boolean verticallyMerged;
    public boolean verticallyMergedFirst;
    final private DOCParser parser;


    public CellFormat(final DOCParser parser)
    {
        this.parser = parser;

        // The slot index is the side passed to BorderDescriptor.writeAttributes, so an empty slot
        // writes no border for that side.
        borders = new BorderDescriptor[4];
    }


    /**
     * Sets any XML attributes for this cell.
     */
    public void writeAttributes(final AttributeMap attributes)
      throws SAXException
    {
        // "merged" is redundant if "mergedFirst" is true
        if ( mergedFirst )
        {
            // When both flags are set only mergedFirst is written.
            attributes.addAttribute("mergedFirst", "true");
        }
        else if ( merged )
        {
            attributes.addAttribute("merged", "true");
        }

        // "verticallyMerged" is redundant if "verticallyMergedFirst" is true
        if ( verticallyMergedFirst )
            attributes.addAttribute("verticallyMergedFirst", "true");
        else if ( verticallyMerged )
            attributes.addAttribute("verticallyMerged", "true");

        if ( vertical )
            attributes.addAttribute("vertical", "true");

        if ( backward )
            attributes.addAttribute("backward", "true");

        if ( rotateFont )
            attributes.addAttribute("rotateFont", "true");

        // Always written, even when yAlignment was never set and is still 0.
        attributes.addAttribute("cellYAlignment",
            DOCParser.verticalAlignmentName(yAlignment));

        // Borders
        for ( int i = 0; i < borders.length; i++ )
        {
            if ( borders[i] != null )
                borders[i].writeAttributes(attributes, i);
        }

        if ( shading != null )
            shading.writeAttributes(attributes);

        // Padding
        if ( padding != null )
        {
            final int l = padding.length;
            // Only the first four entries are written, one per side name; extra entries are
            // ignored and null ones skipped.
            for ( int i = 0; i < l && i < 4; i++ )
            {
                if ( padding[i] != null )
                {
                    attributes.addAttribute(DOCParser.sideNames()[i] +
                        "Padding", padding[i].toString());
                }
            }
        }
    }
}
