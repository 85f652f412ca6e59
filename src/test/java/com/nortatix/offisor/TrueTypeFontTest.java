package com.nortatix.offisor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class TrueTypeFontTest
{
    /** DejaVu Sans cut down to space, A and B; space has no outline. */
    static File font() throws Exception
    {
        return new File(TrueTypeFontTest.class.getResource("/fonts/DejaVuSans-AB.ttf").toURI());
    }

    @Test
    public void dumpsTheFontFromItsStart() throws Exception
    {
        TrueTypeFont.main(new String[] { font().getPath() });
    }

    @Test
    public void readsNamesAdvancesAndGlyphBoundsByTheirLocations() throws Exception
    {
        TrueTypeFont f = new TrueTypeFont(font(), false);
        assertEquals("DejaVu Sans", f.getFaceName());
        assertEquals(1401f, f.getCharWidth('A', 2048), 0f);
        // The empty space glyph has no data in the glyf table, so the glyphs after it must
        // not take the bounds of their neighbours.
        assertArrayEquals(new short[] { 0, 0, 0, 0 }, f.getCharBounds(' '));
        assertArrayEquals(new short[] { 16, 0, 1384, 1493 }, f.getCharBounds('A'));
        assertArrayEquals(new short[] { 201, 0, 1260, 1493 }, f.getCharBounds('B'));
    }
}
