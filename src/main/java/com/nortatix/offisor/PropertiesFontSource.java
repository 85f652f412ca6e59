package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Supplier;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/**
 * Font face whose metrics are read from the class path resource
 * <code>com/nortatix/font/&lt;face name&gt;.properties</code>, as written by
 * {@link #writeToJar}. A font source file with the name of such a resource makes the face
 * available. The properties hold the face name, the units per em, the metrics in font units
 * that the written face had, and the advance of every character the face has, keyed by the
 * decimal character code.
 */
public class PropertiesFontSource extends AbstractFont implements ConfigSource
{
    public static final String RESOURCE_PREFIX = "com/nortatix/font/";
    public static final String RESOURCE_SUFFIX = ".properties";

    public static final String NAME_KEY = "name";
    /** Holds {@link #getFamily}; the key stays as existing metrics files have it. */
    public static final String FULL_NAME_KEY = "fullName";
    public static final String UNITS_PER_EM_KEY = "unitsPerEm";
    public static final String ASCENT_KEY = "ascent";
    public static final String DESCENT_KEY = "descent";
    public static final String LEADING_KEY = "leading";
    public static final String LINE_HEIGHT_KEY = "lineHeight";
    /** Holds {@link #isBold}; the key stays as existing metrics files have it. */
    public static final String VERTICAL_LAYOUT_KEY = "verticalLayout";
    /** Holds {@link #isItalic}; the key stays as existing metrics files have it. */
    public static final String LIGATURES_KEY = "ligatures";

    private File file;
    private Properties properties = new Properties();
    private int unitsPerEm;

    /** Advances in font units, Float values by Character. */
    private Map widths = new HashMap();

    /**
     * Loads the face named by the file: the name without its ".properties" suffix.
     */
    public PropertiesFontSource(String fileName) throws IOException
    {
        file = new File(fileName);
        String faceName = file.getName();
        if (faceName.endsWith(RESOURCE_SUFFIX)) {
            faceName = faceName.substring(0, faceName.length() - RESOURCE_SUFFIX.length());
        }
        InputStream in = PropertiesFontSource.class.getClassLoader()
            .getResourceAsStream(RESOURCE_PREFIX + faceName + RESOURCE_SUFFIX);
        if (in == null) {
            throw new FileNotFoundException("PropertiesFontSource:<init>:No font face resource:" + faceName);
        }
        try {
            properties.load(in);
        }
        finally {
            in.close();
        }
        unitsPerEm = Integer.parseInt(properties.getProperty(UNITS_PER_EM_KEY));
        for (Iterator i = properties.stringPropertyNames().iterator(); i.hasNext(); ) {
            String key = (String)i.next();
            if (Character.isDigit(key.charAt(0))) {
                widths.put(new Character((char)Integer.parseInt(key)), Float.valueOf(properties.getProperty(key)));
            }
        }
    }

    /**
     * Writes the metrics of the face into a properties file.
     */
    public static void writeProperties(TextFontMetrics face, File file) throws IOException
    {
        OutputStream out = new FileOutputStream(file);
        try {
            toProperties(face).store(out, face.toString());
        }
        finally {
            out.close();
        }
    }

    /**
     * Writes the metrics of the face into the JAR as the resource that the constructor reads.
     */
    public static void writeToJar(TextFontMetrics face, JarOutputStream out) throws IOException
    {
        out.putNextEntry(new ZipEntry(RESOURCE_PREFIX + face.getFaceName() + RESOURCE_SUFFIX));
        toProperties(face).store(out, face.toString());
        out.closeEntry();
    }

    private static Properties toProperties(final TextFontMetrics face)
    {
        Properties p = new Properties();
        final int units = face.getUnitsPerEm();
        p.setProperty(NAME_KEY, face.getFaceName());
        p.setProperty(UNITS_PER_EM_KEY, String.valueOf(units));
        p.setProperty(VERTICAL_LAYOUT_KEY, String.valueOf(face.isBold()));
        p.setProperty(LIGATURES_KEY, String.valueOf(face.isItalic()));
        // Faces that do not support a metric throw, and the key is left out.
        putSupported(p, FULL_NAME_KEY, () -> face.getFamily());
        putSupported(p, ASCENT_KEY, () -> face.getAscentAt(units));
        putSupported(p, DESCENT_KEY, () -> face.getDescentAt(units));
        putSupported(p, LEADING_KEY, () -> face.getLeadingAt(units));
        putSupported(p, LINE_HEIGHT_KEY, () -> face.getLineHeight(units));
        for (char ch = 0; ch < 0xffff; ch++) {
            if (face.hasGlyph(ch)) {
                p.setProperty(String.valueOf((int)ch), String.valueOf(face.getCharWidth(ch, units)));
            }
        }
        return p;
    }

    private static void putSupported(Properties p, String key, Supplier value)
    {
        try {
            Object v = value.get();
            if (v != null) {
                p.setProperty(key, v.toString());
            }
        }
        catch (UnsupportedOperationException e) {
        }
    }

    /**
     * The metric scaled to the font size; throws when the written face did not support it.
     */
    private float scaled(String key, float fontSize)
    {
        String value = properties.getProperty(key);
        if (value == null) {
            throw new UnsupportedOperationException("PropertiesFontSource:" + key + ":Not supported by the face");
        }
        return fontSize * Float.parseFloat(value) / unitsPerEm;
    }

    /* TextFontMetrics */

    public GlyphVector getGlyphVector(FontRenderContext frc, String text)
    {
        throw new UnsupportedOperationException("PropertiesFontSource:createGlyphVector");
    }

    /**
     * Characters the face did not have measure 0.
     */
    public float getCharWidth(char ch, float fontSize)
    {
        Float width = (Float)widths.get(new Character(ch));
        return width != null ? fontSize * width.floatValue() / unitsPerEm : 0;
    }

    public short[] getFontBounds()
    {
        throw new UnsupportedOperationException("PropertiesFontSource:getBounds:Currently not supported");
    }

    public short[] getCharBounds(char ch)
    {
        throw new UnsupportedOperationException("PropertiesFontSource:getBounds:Currently not supported");
    }

    public String getFaceName()
    {
        return properties.getProperty(NAME_KEY);
    }

    public String getFamily()
    {
        String family = properties.getProperty(FULL_NAME_KEY);
        if (family == null) {
            throw new UnsupportedOperationException("PropertiesFontSource:getFullName:Not supported by the face");
        }
        return family;
    }

    public float getAscentAt(float fontSize)
    {
        return scaled(ASCENT_KEY, fontSize);
    }

    public float getDescentAt(float fontSize)
    {
        return scaled(DESCENT_KEY, fontSize);
    }

    public float getLeadingAt(float fontSize)
    {
        return scaled(LEADING_KEY, fontSize);
    }

    public BoxMetrics getGlyph(int index)
    {
        throw new UnsupportedOperationException("PropertiesFontSource:getGlyph:Currently not supported");
    }

    /** The number of characters with an advance. */
    public int getGlyphCount()
    {
        return widths.size();
    }

    public float getLineHeight(float fontSize)
    {
        return scaled(LINE_HEIGHT_KEY, fontSize);
    }

    public float getCharLineHeight(char ch, float fontSize)
    {
        return getLineHeight(fontSize);
    }

    public float getStringLineHeight(String text, float fontSize)
    {
        return getLineHeight(fontSize);
    }

    public int getUnitsPerEm()
    {
        return unitsPerEm;
    }

    public boolean isBold()
    {
        return Boolean.valueOf(properties.getProperty(VERTICAL_LAYOUT_KEY)).booleanValue();
    }

    public boolean hasGlyph(char ch)
    {
        return widths.containsKey(new Character(ch));
    }

    public boolean isItalic()
    {
        return Boolean.valueOf(properties.getProperty(LIGATURES_KEY)).booleanValue();
    }

    /* ConfigSource */

    public boolean hasOption(String name, boolean caseSensitive)
    {
        return name != null && (caseSensitive ? name.equals(getFaceName()) : name.equalsIgnoreCase(getFaceName()));
    }

    public TextFontMetrics getOption(String name, boolean caseSensitive) throws NotFoundException
    {
        if (hasOption(name, caseSensitive)) {
            return this;
        }
        throw new NotFoundException("PropertiesFontSource:getFontFace:No such face:" + name);
    }

    public File getFile()
    {
        return file;
    }

    public int getSize()
    {
        return KIND_FIVE;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public Collection values()
    {
        return new SingleElementSet(this);
    }

    public Set keys()
    {
        return new SingleElementSet(getFaceName());
    }

    public String toString()
    {
        return getFaceName() + " (PROPERTIES " + file + ")";
    }
}
