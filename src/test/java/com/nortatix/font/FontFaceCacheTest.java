/*
 * Tests FontFaceCache against the fonts in the /fonts test resource and files in a temporary
 * folder. It covers compiling faces into a jar, recording where each face was found in a cache
 * properties file and reloading from that record, and VoidFont standing in within a
 * comma-separated name list. It also covers finding faces again when recorded files are added or
 * deleted. Each test builds its own caches with five false flags, a cache file or null, and a font
 * path; with a null path, a face comes from the file recorded for its name.
 */
package com.nortatix.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nortatix.core.NotFoundException;
import com.nortatix.offisor.FontFaceSet;
import com.nortatix.offisor.PcfgzFile;
import com.nortatix.offisor.PropertiesFontSource;
import com.nortatix.offisor.TextFontMetrics;
import com.nortatix.offisor.TrueTypeFont;
import com.nortatix.offisor.VoidFont;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FontFaceCacheTest
{
    /**
     * JUnit gives each test a new directory and deletes it afterwards, so cache files never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * new File(URI) accepts only file URIs, so the resources must sit in a directory, not inside a
     * jar.
     */
    static File fonts() throws Exception
    {
        return new File(FontFaceCacheTest.class.getResource("/fonts").toURI());
    }

    @Test
    public void compilesTheFacesOfTheFontPathIntoAJar() throws Exception
    {
        File jar = new File(tmp.getRoot(), "fonts.jar");
        File cache = new File(tmp.getRoot(), "fontcache.properties");
        // main is given the font path, the cache file, a "true" flag and the jar to write.
        FontFaceCache.main(new String[] { fonts().getPath(), cache.getPath(), "true", jar.getPath() });

        JarFile in = new JarFile(jar);
        try {
            for (String face : new String[] { "DejaVu Sans", "DejaVu Sans Mono", "Clean Bold", "Tiny Bold Italic" }) {
                // Each face is stored as a properties entry under com/nortatix/font/, named after
                // its face name with the spaces kept.
                assertNotNull(face, in.getEntry("com/nortatix/font/" + face + ".properties"));
            }
            Properties p = new Properties();
            p.load(in.getInputStream(in.getEntry("com/nortatix/font/DejaVu Sans.properties")));
            // The values are compared as text, so the width's float form, 1401.0, matters as much
            // as its number.
            assertEquals("2048", p.getProperty("unitsPerEm"));
            assertEquals("1401.0", p.getProperty("65"));
        }
        finally {
            in.close();
        }
        // main writes the cache file as well as the jar.
        assertTrue(cache.length() > 0);
    }

    @Test
    public void namesFoundOnceAreFoundAgainThroughTheCacheFile() throws Exception
    {
        File cache = new File(tmp.getRoot(), "fontcache.properties");
        FontFaceCache first = new FontFaceCache(false, false, false, false, false, cache, fonts().getPath());
        // The lowercase name still finds the face, so lookup does not depend on case.
        assertTrue(first.getFontFace("clean bold") instanceof PcfgzFile);

        // No font path this time: the face is loaded from the file recorded for its name.
        FontFaceCache second = new FontFaceCache(false, false, false, false, false, cache, (String)null);
        // The face name comes back in its recorded form, "Clean Bold", not in the form it was
        // asked for.
        assertEquals("Clean Bold", second.getFontFace("Clean Bold").getFaceName());
    }

    @Test
    public void aNameListSubstitutesVoidFontsForMissingFaces() throws Exception
    {
        FontFaceCache c = new FontFaceCache(false, false, false, false, false, null, fonts().getPath());
        // A comma-separated name gives a FontFaceSet with one member per name, in order. The
        // missing face becomes a VoidFont, and the set keeps the whole list as its name.
        FontFaceSet set = (FontFaceSet)c.getFontFace("Nowhere,DejaVu Sans");
        assertTrue(set.faces.get(0) instanceof VoidFont);
        assertTrue(set.faces.get(1) instanceof TrueTypeFont);
        assertEquals("Nowhere,DejaVu Sans", set.getFaceName());
    }

    @Test(expected = NotFoundException.class)
    public void aMissingFaceIsNotFound() throws Exception
    {
        // A single missing name throws NotFoundException instead of yielding a VoidFont.
        new FontFaceCache(false, false, false, false, false, null, fonts().getPath()).getFontFace("Nowhere");
    }

    @Test
    public void aFileNamedAfterACompiledFaceLoadsItFromTheClassPath() throws Exception
    {
        // Compiles the TrueType metrics into a properties resource in the test classes directory.
        // An empty file of the same name then goes into the font path.
        TextFontMetrics ttf = new TrueTypeFont(new File(fonts(), "DejaVuSans-AB.ttf"), false);
        File classes = new File(getClass().getResource("/").toURI());
        File resource = new File(classes, PropertiesFontSource.RESOURCE_PREFIX + "DejaVu Sans.properties");
        resource.getParentFile().mkdirs();
        PropertiesFontSource.writeProperties(ttf, resource);
        new File(tmp.newFolder("path"), "DejaVu Sans.properties").createNewFile();

        File cache = new File(tmp.getRoot(), "fontcache.properties");
        FontFaceCache c = new FontFaceCache(false, false, false, false, false, cache, new File(tmp.getRoot(), "path").getPath());
        TextFontMetrics face = c.getFontFace("DejaVu Sans");
        // The face matches the TrueType metrics exactly (delta 0), so it was read from the class
        // path resource and not from the empty file.
        assertTrue(face instanceof PropertiesFontSource);
        assertEquals(ttf.getCharWidth('B', 12), face.getCharWidth('B', 12), 0f);
        assertEquals(ttf.getAscentAt(12), face.getAscentAt(12), 0f);
        // Recorded with its own path, so a cache without a font path finds it too.
        new FontFaceCache(false, false, false, false, false, cache, (String)null).getFontFace("DejaVu Sans");
    }

    @Test
    public void aFontAddedToARecordedDirectoryIsFoundWhenTheCacheIsMadeAgain() throws Exception
    {
        File dir = tmp.newFolder("added");
        File cache = new File(tmp.getRoot(), "fontcache.properties");
        // allValues makes the cache scan and record the directory while it is still empty.
        new FontFaceCache(false, false, false, false, false, cache, dir.getPath()).allValues();

        File added = new File(dir, "DejaVuSans-AB.ttf");
        Files.copy(new File(fonts(), "DejaVuSans-AB.ttf").toPath(), added.toPath());
        // Dated two seconds after the cache file, so the added font is plainly newer than the
        // record.
        added.setLastModified(cache.lastModified() + 2000);
        FontFaceCache c = new FontFaceCache(false, false, false, false, false, cache, dir.getPath());
        assertTrue(c.getFontFace("DejaVu Sans") instanceof TrueTypeFont);
    }

    @Test
    public void aRecordedFontFileThatIsGoneLeavesTheFontPathToFindTheFace() throws Exception
    {
        File gone = new File(tmp.newFolder("gone"), "DejaVuSans-AB.ttf");
        Files.copy(new File(fonts(), "DejaVuSans-AB.ttf").toPath(), gone.toPath());
        File cache = new File(tmp.getRoot(), "fontcache.properties");
        new FontFaceCache(false, false, false, false, false, cache, gone.getParent()).allValues();
        // The recorded file is removed, leaving the cache to look again along the test font path.
        gone.delete();

        FontFaceCache c = new FontFaceCache(false, false, false, false, false, cache, fonts().getPath());
        assertTrue(c.getFontFace("DejaVu Sans") instanceof TrueTypeFont);
    }
}
