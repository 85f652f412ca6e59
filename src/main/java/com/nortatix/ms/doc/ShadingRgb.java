package com.nortatix.ms.doc;

import com.nortatix.core.Strings;
import com.nortatix.offisor.AttributeMap;
import com.nortatix.offisor.BinaryIo;

import org.xml.sax.SAXException;

/**
 * Internal class to encapsulate shading information
 * given as RGB colors.
 */
public class ShadingRgb
  extends ShadingPattern
{
    public int fgColor;
    public int bgColor;
    final private DOCParser parser;

    public ShadingRgb(final DOCParser parser, final byte[] data, final int offset)
    {
        super(parser);
        this.parser = parser;

        // Reads ten bytes from offset: a 4-byte foreground RGB, a 4-byte background RGB, then a
        // 2-byte pattern. data must hold offset + 10 bytes.
        fgColor = BinaryIo.bytesToInt(data, offset);
        bgColor = BinaryIo.bytesToInt(data, offset + 4);
        pattern = BinaryIo.bytesToShort(data, offset + 8);
    }

    /**
     * @return true If the objects are the same
     */
    public boolean equals(Object obj)
    {
        if ( obj == this )
            return true;

        // Checked before the cast below, so an object of another shading subclass with the same
        // pattern is never equal.
        if ( !(obj instanceof ShadingRgb ) )
            return false;

        if ( !super.equals(obj) )
            return false;

        final ShadingRgb s = (ShadingRgb)obj;

        // skip checking the pattern, since the super class did that already.
        return (fgColor == s.fgColor) &&
            (bgColor == s.bgColor);
    }

    /**
     * Create a hashcode from the pattern and both colors.
     */
    public int hashCode()
    {
        // A plain sum that may wrap in int arithmetic. Equal objects still hash equally.
        return super.hashCode() +
            fgColor +
            bgColor;
    }

    public String toString()
    {
        return "<shadingRGB fgColor='" +
            parser.rgbColorName(fgColor) +
            "'" +
            " bgColor='" +
            parser.rgbColorName(bgColor) +
            "'" +
            super.toString() +
            "/>";
    }

    /**
     * Sets the XML attributes for this object
     */
    public void writeAttributes(final AttributeMap attributes)
      throws SAXException
    {
        // Any failure is swallowed, and attributes added before it stay in the map. It is logged
        // only when the RGB debug flag is on.
        try
        {
            attributes.addAttribute("fgColor",
                parser.rgbColorName(fgColor));
            attributes.addAttribute("bgColor",
                parser.rgbColorName(bgColor));

            super.writeAttributes(attributes);
        }
        catch ( final Throwable e )
        {
            if ( DOCParser.isDebugShadingRgb() )
            {
                parser.log("Debug:DOCParser:Attributes failure:" + Strings.toString(e));
            }
        }
    }
}
