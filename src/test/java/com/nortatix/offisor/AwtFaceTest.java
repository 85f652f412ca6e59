/*
 * Takes the first font that AWT reports as installed, runs AwtFace.main on its name with
 * System.err muted, and builds an AwtFace that must keep the name and have glyphs. An unknown name
 * must throw NotFoundException, not be accepted as the font AWT puts in its place.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortatix.core.NotFoundException;

import java.awt.GraphicsEnvironment;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AwtFaceTest
{
    @Test
    public void buildsGlyphMetricsOfAnInstalledFont() throws Exception
    {
        String name = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()[0].getFontName();
        // The saved stream is restored in finally, so later tests get their error output back even
        // when an assertion fails.
        PrintStream err = System.err;
        System.setErr(new PrintStream(OutputStream.nullOutputStream())); // a line per glyph metric
        try {
            AwtFace.main(new String[] { name });
            AwtFace f = new AwtFace(name, true);
            assertEquals(name, f.getFaceName());
            assertTrue(f.getGlyphCount() > 0);
        }
        finally {
            System.setErr(err);
        }
    }

    @Test(expected = NotFoundException.class)
    public void refusesTheFontAwtSubstitutesForAnUnknownName() throws Exception
    {
        new AwtFace("No Such Face", false);
    }
}
