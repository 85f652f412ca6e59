package com.nortatix.ms.doc;

import com.nortatix.core.Strings;
import com.nortatix.offisor.AttributeMap;

import org.xml.sax.SAXException;

/**
 * Internal class to encapsulate shading information
 * packed into a single short value.
 */
public class ShadingCode
  extends ShadingPattern
{
    public short fgColor;
    public short bgColor;
    final private DOCParser parser;

    public ShadingCode(final DOCParser parser, final short data)
    {
        super(parser);
        this.parser = parser;

        // Packed short: bits 0-4 are the foreground color index, bits 5-9 the background, bits
        // 10-15 the pattern. For example, 0x0C22 gives fg 2, bg 1, pattern 3. The masks also strip
        // any sign extension from the short.
        fgColor = (short)(data & 0x1f);
        bgColor = (short)((data >> 5) & 0x1f);
        pattern = (short)((data >> 10) & 0x3f);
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
        if ( !(obj instanceof ShadingCode ) )
            return false;

        if ( !super.equals(obj) )
            return false;

        final ShadingCode s = (ShadingCode)obj;

        // skip checking the pattern, since the super class did that already.
        return (fgColor == s.fgColor) &&
            (bgColor == s.bgColor);
    }

    /**
     * Create a hashcode for this color. Since colors are only five bits
     * in length, the indices are multiplied by 100 and 10000 respectively
     * to make them distinct values.
     */
    public int hashCode()
    {
        // Example: pattern 3, fg 2 and bg 1 give 3 + 200 + 10000 = 10203.
        return super.hashCode() +
            fgColor*100 +
            bgColor*10000;
    }

    public String toString()
    {
        return "<shadingCode fgColor='" +
            parser.colorName(fgColor) +
            "'" +
            " bgColor='" +
            parser.colorName(bgColor) +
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
        // only when the shading-code debug flag is on.
        try
        {
            attributes.addAttribute("fgColor",
                parser.colorName(fgColor));
            attributes.addAttribute("bgColor",
                parser.colorName(bgColor));

            super.writeAttributes(attributes);
        }
        catch ( final Throwable e )
        {
            if ( DOCParser.isDebugShadingCode() )
            {
                parser.log("Debug:DOCParser:Attributes failure:" + Strings.toString(e));
            }
        }
    }
}
