/*
 * Reads PCF fonts from test resources: a gzipped one through PcfgzFile, including its main dump,
 * and an uncompressed one through PcfFont, checking names, bold, widths, ascent and glyph
 * presence. A TrueType file must fail with IOException.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class PcfgzFileTest
{
    static File resource(String name) throws Exception
    {
        // The URL is turned into a File, so the fonts must sit as files on disk.
        return new File(PcfgzFileTest.class.getResource("/fonts/" + name).toURI());
    }

    @Test
    public void readsACompressedX11Font() throws Exception
    {
        // clB6x10 from xfonts-base: Schumacher Clean Bold, least significant byte first.
        PcfgzFile.main(new String[] { resource("clB6x10.pcf.gz").getPath() });
        PcfgzFile f = new PcfgzFile(resource("clB6x10.pcf.gz"));
        assertEquals("Clean Bold", f.getFaceName());
        assertEquals("-Schumacher-Clean-Bold-R-Normal--10-100-75-75-C-60-ISO646.1991-IRV", f.getDescription());
        assertTrue(f.isBold());
        // A fixed-width cell font gives i and A the same width.
        assertEquals(f.getCharWidth('i', 10), f.getCharWidth('A', 10), 0f);
    }

    @Test
    public void readsMostSignificantByteFirstTablesAndMapsEachCharacter() throws Exception
    {
        // Two glyphs with scalable widths A=600 and i=200, made by bdftopcf -M.
        PcfFont f = new PcfFont(resource("tiny-msb.pcf"));
        assertEquals("Tiny Bold Italic", f.getFaceName());
        // A width of 600 at size 10 gives 6, as 600 / 1000 × 10; the 200 of i gives 2.
        assertEquals(6f, f.getCharWidth('A', 10), 0f);
        assertEquals(2f, f.getCharWidth('i', 10), 0f);
        assertEquals(8f, f.getAscentAt(10), 0f);
        assertFalse(f.hasGlyph('B'));
    }

    @Test(expected = IOException.class)
    public void rejectsAFileThatIsNoPcfFont() throws Exception
    {
        // The constructor reads the file, so the IOException is thrown here.
        new PcfFont(resource("DejaVuSans-AB.ttf"));
    }
}
