/*
 * Decodes a border from either a packed 16-bit or 32-bit value into type, width, color, margin,
 * shadow and frame, then writes those values as side-prefixed XML attributes. Both constructors
 * keep the parser so that toString and writeAttributes can turn color indices into names through
 * it. equals and hashCode look only at the decoded values, so borders from the two encodings match
 * when they decode alike.
 */
package com.nortatix.ms.doc;

import com.nortatix.core.Strings;
import com.nortatix.offisor.AttributeMap;
import com.nortatix.offisor.NumberFormatter;

import org.xml.sax.SAXException;

/**
 * Contains format information for a border.
 */
public class BorderDescriptor
{
    public short color;

    // Border frame
    public boolean frame;

    // Whether a drop shadow is rendered.
    public boolean shadow;

    // The margin distance in points.
    public float margin;

    // The border width in points
    public float width;

    // The border type
    public short type;
    final private DOCParser parser;


    public BorderDescriptor(final DOCParser parser, final short data)
    {
        this.parser = parser;

        // In the 16-bit form, bits 0-2 hold the width code, bits 3-4 the style, bit 5 the shadow,
        // bits 6-10 the color index and bits 11-15 the margin.
        final short borderWidth = (short)(data & 0x7);
        final short borderStyle = (short)((data >> 3) & 0x3);

        // Width codes 6 and 7 denote special border types.
        switch ( borderWidth )
        {
        case 6:
            type = 6;
            width = 1;
            break;
        case 7:
            type = 7;
            width = 1;
            break;
        default:
            type = borderStyle;
            // Width codes 0-5 scale by three quarters, so code 4 gives 3.0 points and code 0 gives
            // a zero width that writeAttributes skips.
            width = borderWidth * ((float)3/4);
            break;
        }

        shadow = ((data & 0x1<<5) != 0) ? true : false;
        color = (short)((data >> 6) & 0x1f);
        // Masking after the shift drops the sign bits a negative short spreads, keeping the margin
        // code within 0-31 before conversion to points.
        margin = NumberFormatter.toPoints((float)
            (short)((data >> 11) & 0x1f));
        // The 16-bit form carries no frame bit.
        frame = false;

    }


    public BorderDescriptor(final DOCParser parser, final int data)
    {
        this.parser = parser;

        // The low byte is the width in eighths of a point, so 12 gives 1.5; bytes 1 and 2 are type
        // and color, bits 24-28 the margin, bit 29 shadow and bit 30 frame.
        width = (float)(data & 0xff) / 8;
        type = (short)((data & 0xff00) >> 8);
        color = (short)((data & 0xff0000) >> 16);

        margin = NumberFormatter.toPoints(
            (float)(short)((data & 0x1f000000) >> 24));
        shadow = ((data & 0x20000000) != 0) ? true : false;
        frame = ((data & 0x40000000) != 0) ? true : false;
    }

    /**
     * @return true If the objects are the same
     */
    public boolean equals(Object obj)
    {
        if ( obj == this )
            return true;

        if ( !(obj instanceof BorderDescriptor))
            return false;

        final BorderDescriptor b = (BorderDescriptor)obj;

        return (frame == b.frame) &&
            (shadow == b.shadow) &&
            (margin == b.margin) &&
            (width == b.width) &&
            (color == b.color) &&
            (type == b.type);
    }

    /**
     * Create a hashcode from the sum of the border properties.
     */
    public int hashCode()
    {
        // Equal borders give equal sums, as equals requires; the float sum is truncated, so
        // borders differing only in fractional width or margin can share a hash.
        return (int)((frame ? 1 : 0) +
            (shadow ? 2 : 0) +
            margin +
            width +
            color +
            type);
    }

    public String toString()
    {
        return "<borderDescriptor " +
            "type='" + DOCParser.borderTypeName(type) + "'" +
            " color='" + parser.colorName(color) + "'" +
            " width='" + width + "'" +
            " margin='" + margin + "'" +
            " shadow='" + shadow + "'" +
            " frame='" + frame + "'" +
            "/>";
    }

    public void writeAttributes(final AttributeMap attributes,
      final int side)
      throws SAXException
    {
        try
        {
            final String prefix = DOCParser.borderPrefix(side);

            // Each attribute is added only when it differs from zero or false, so a default border
            // adds nothing.
            if ( color != 0 )
                attributes.addAttribute(prefix + "Color", parser.colorName(color));
            if ( frame )
                attributes.addAttribute(prefix + "Frame", "true");
            if ( margin > 0 )
                attributes.addAttribute(prefix + "Margin", "" + margin);
            if ( shadow )
                attributes.addAttribute(prefix + "Shadow", "true");
            if ( type != 0 )
                attributes.addAttribute(prefix + "Type", DOCParser.borderTypeName(type));
            if ( width > 0 )
                attributes.addAttribute(prefix + "Width", "" + width);
        }
        catch ( final Throwable e )
        {
            // Any failure silently stops the remaining attributes unless border debugging is on;
            // attributes already added stay in the map.
            if ( DOCParser.isDebugBorders() )
            {
                parser.log("Debug:DOCParser:Border attributes failed:" +
                    Strings.toString(e));
            }
        }
    }
}
