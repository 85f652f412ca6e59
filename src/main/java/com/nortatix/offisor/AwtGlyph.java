/*
 * Wraps the GlyphMetrics of one glyph from a size-1 AwtFace as BoxMetrics. The plain getters
 * return the size-1 values, and the At variants multiply them by the font size, so they scale
 * linearly. The constructor prints each metric to System.err.
 */
package com.nortatix.offisor;

import java.awt.font.GlyphMetrics;

public class AwtGlyph
    implements BoxMetrics
{

    public AwtGlyph(AwtFace af, GlyphMetrics gm)
    {
        face = af;
        metrics = gm;
        System.err.println((new StringBuffer()).append("AWTFace.AWTGlyph:<init>:advance:").append(gm.getAdvance()).toString());
        System.err.println((new StringBuffer()).append("AWTFace.AWTGlyph:<init>:advanceX:").append(gm.getAdvanceX()).toString());
        System.err.println((new StringBuffer()).append("AWTFace.AWTGlyph:<init>:advanceY:").append(gm.getAdvanceY()).toString());
        System.err.println((new StringBuffer()).append("AWTFace.AWTGlyph:<init>:lsb:").append(gm.getLSB()).toString());
        System.err.println((new StringBuffer()).append("AWTFace.AWTGlyph:<init>:rsb:").append(gm.getRSB()).toString());
        System.err.println((new StringBuffer()).append("AWTFace.AWTGlyph:<init>:bounds:").append(gm.getBounds2D()).toString());
    }

    public float getAdvance()
    {
        return metrics.getAdvance();
    }

    public float getAdvanceAt(float fontSize)
    {
        // Example: an advance of 0.5 at font size 24 gives 12.0.
        return fontSize * metrics.getAdvance();
    }

    public short[] getBounds()
    {
        throw new UnsupportedOperationException("AWTGlyph:getBounds:Currently not supported");
    }

    public String getCharacters()
    {
        // Always empty, because the glyph keeps no record of the character it was made from;
        // AwtFace holds that mapping.
        return "";
    }

    public float getLeftBearing()
    {
        return metrics.getLSB();
    }

    public float getLeftBearingAt(float fontSize)
    {
        // Example: a left bearing of 0.05 at size 20 gives 1.0.
        return fontSize * metrics.getLSB();
    }

    public float getRightBearing()
    {
        return metrics.getRSB();
    }

    public float getRightBearingAt(float fontSize)
    {
        return fontSize * metrics.getRSB();
    }

    public String toString()
    {
        // Returns the size-1 advance, left bearing and right bearing, separated by single spaces.
        return (new StringBuffer()).append(getAdvance()).append(" ").append(getLeftBearing()).append(" ").append(getRightBearing()).toString();
    }

    private final AwtFace face;
    public GlyphMetrics metrics;
}
