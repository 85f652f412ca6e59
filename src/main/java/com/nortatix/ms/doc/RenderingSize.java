package com.nortatix.ms.doc;

import com.nortatix.offisor.BinaryIo;
import com.nortatix.offisor.NumberFormatter;

/**
 * Class defining the characteristics for displaying graphical
 * content of a Word document.
 */
public class RenderingSize
{
    /**
     * Whether or not the rendering is hidden.
     */
    public boolean hidden;

    /**
     * Whether or not the height is absolute. Otherwise, 'height'
     * is multiplied by 'scalePercent'.
     */
    public boolean absolute;

    /**
     * The scaled rendering height in points.
     */
    public float height;

    /**
     * The scaled rendering width in points.
     */
    public float width;

    /**
     * The scale applied to the height when it is not absolute.
     */
    public short scalePercent;
    final private DOCParser parser;


    /**
     * Layout: a 2-byte flags word, a skipped 2-byte word, then the width at +4 and the height at
     * +8 as 4-byte values converted to points.
     */
    public RenderingSize(final DOCParser parser, final byte[] data, final int offset, final int length)
    {
        this.parser = parser;
        int idx = offset;

        // Only version 8 is decoded. For any other version all fields stay zero or false, so width
        // and height read as 0.
        if ( parser.getHeader().getVersion() == 8 )
        {
            // flags
            final short flags = BinaryIo.bytesToShort(data, idx);
            idx+=2;
            hidden       = (flags & 0x0002) != 0;
            absolute     = (flags & 0x0004) != 0;
            // Scale is the high byte of the flags. For 0x6402 that is hidden with scale 100. The
            // mask drops any sign extension.
            scalePercent = (short)((flags & 0xff00) >> 8);

            // skip some flags
            BinaryIo.bytesToShort(data, idx);
            idx += 2;

            // display width
            width = NumberFormatter.toPoints(
                BinaryIo.bytesToInt(data, idx));
            idx+=4;

            // display height
            height = NumberFormatter.toPoints(
                BinaryIo.bytesToInt(data, idx));
        }
    }

    public String toString()
    {
        return
            "<renderingSize " +
            "width='" + getWidth() + "'" +
            " height='" + getHeight() + "'" +
            "/>";
    }

    /**
     * @return the height of the image, smaller if scalable
     */
    public float getHeight()
    {
        if (!isHidden())
        {
            // Example: height 2.0 with scalePercent 50 gives 1.0. A hidden rendering always
            // gives 0.
            return absolute ?
                height :
                scalePercent * height / 100f;
        }

        return 0;
    }

    /**
     * @return the width of the image.
     */
    public float getWidth()
    {
        return isHidden() ? 0 : width;
    }

    /**
     * @return whether or not the rendering is hidden.
     */
    public boolean isHidden()
    {
        return hidden;
    }
}
