package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class PfmFontFileTest
{
    @Test
    public void readsFaceNameAndWidthsInMasterUnits() throws Exception
    {
        // Written by FontForge from DejaVu Sans Mono: 2048 master units, advance 1233.
        File pfm = new File(getClass().getResource("/fonts/DejaVuSansMono.pfm").toURI());
        PfmFontFile.main(new String[] { pfm.getPath() });
        PfmFontFile f = new PfmFontFile(pfm);
        assertTrue(f.hasOption("dejavu sans mono", false));
        assertEquals(2048, f.getUnitsPerEm());
        assertEquals(1233f, f.getCharWidth('A', f.getUnitsPerEm()), 0.001f);
        // The last character of the file, 255, is in its range and has its width.
        assertTrue(f.hasGlyph('\u00ff'));
        assertEquals(1233f, f.getCharWidth('\u00ff', f.getUnitsPerEm()), 0.001f);
    }
}
