/*
 * Collects the font table while its destination is active. Characters other than ';' go on to the
 * output sink. Each store() call turns the inherited entries map and the entry name into a
 * FontReference, files it in fonts under its getType() number and starts a new map. writeStyles()
 * then switches the sink to the head state and hands over the whole map.
 */
package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.Copyable2;
import com.nortatix.offisor.FontReference;
import com.nortatix.offisor.DocumentConstants;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

/** Collects the font table. */
public class FontTableDestinationKeyword
    extends TableDestinationKeyword
    implements DocumentConstants
{
    /** FontReference instances, keyed by FontReference.getType(). */
    public Map fonts = new HashMap();

    //---------------------------------------------------------------------------

    /** Copy constructor. Needed to support dup(). */
    public FontTableDestinationKeyword(FontTableDestinationKeyword original)
    {
        // The copy starts with its own empty fonts map from the field initializer.
        super(original);
    }

    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public FontTableDestinationKeyword(String rtfKeyword,
                                       String defaultValue)
    {
        super(rtfKeyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    /** Ignores ';' and passes other characters to the output sink. */
    public boolean handleChar(RtfOutputSink output,
                              char          value)
        throws InvalidParameterException
    {
        boolean result;

        // The ';' that ends each font entry is consumed here and never reaches the sink as text;
        // entries are closed by store(), not by this character.
        switch ( value )
        {
        case ';':
            result = true;
            break;
        default:
            // Other characters, such as the letters of a font name, go to the sink's own
            // handleChar(), and its result is returned.
            result = output.handleChar(value);
            break;
        }
        return result;
    }

    //---------------------------------------------------------------------------

    public Copyable2 dup()
        throws ProcessingError
    {
        return new FontTableDestinationKeyword(this);
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        return toXml("fontTableDestinationKeyword");
    }

    //---------------------------------------------------------------------------

    /** Stores the information for the current font and initializes a new one. */
    public void store(String  entryName)
        throws InvalidParameterException
    {
        // The font is built from the properties gathered since the previous store() and from the
        // given entry name.
        FontReference font = new FontReference(entries, entryName);
        int           index = font.getType();

        // The map is keyed by font number, so if two entries both have type 0, only the later font
        // stays in the map.
        fonts.put(new Integer(index), font);
        // A new map keeps the next font from inheriting this font's properties.
        entries = new HashMap();
    }

    //---------------------------------------------------------------------------

    /** Exports the font table. */
    public void writeStyles(RtfOutputSink output)
        throws SAXException
    {
        // Store fonts in the current document
        output.setState(HEAD_TYPE);
        // The state has just been set to HEAD_TYPE, so the fonts reach the sink while it is in the
        // head state.
        output.setFonts(fonts);
    }
}
