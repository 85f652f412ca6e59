package com.nortatix.offisor;

/**
 * Metrics of one glyph box. The getters without a size return font units, and each one ending in
 * At scales the matching value to a font size and returns it, storing nothing.
 */
public interface BoxMetrics
{
    /** The advance width in font units. */
    public float getAdvance();

    /** The advance width scaled to the font size. */
    public float getAdvanceAt(float fontSize);

    /** The glyph bounds in font units. */
    public short[] getBounds();

    /** The characters mapped to the glyph. */
    public String getCharacters();

    /** The left side bearing in font units. */
    public float getLeftBearing();

    /** The left side bearing scaled to the font size. */
    public float getLeftBearingAt(float fontSize);

    /** The right side bearing in font units. */
    public float getRightBearing();

    /** The right side bearing scaled to the font size. */
    public float getRightBearingAt(float fontSize);
}
