/*
 * Wraps one FOP metrics class, created by name through reflection, and looks up all its methods
 * once in the constructor. Later calls go through the cached Method objects and turn any failure
 * into a RuntimeException. Glyph indexes are character codes minus the font's first character
 * code. An index is resolved to a FopGlyph once and stored in the glyphs array. Character lookups
 * are also kept in glyphCache, so characters that map to the same code share one FopGlyph.
 */
package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Reflective access to the metrics of one FOP font class.  Glyphs are
 * cached in two ways:
 * <ul>
 *
 *  <li><tt>Map(Character => FopGlyph)</tt> - for glyph access by
 *  character</li>
 *
 *  <li><tt>FopGlyph[]</tt> - for glyph access by glyph index</li>
 *
 * </ul>
 */
public class FopMetrics {

    /**
     * The following map contains FopGlyph values, each paired with a
     * Character key.
     */
    private Map glyphCache = new HashMap();

    public FopMetrics(String fontName, String metricsName)
        throws NotFoundException {

        try {

            // Any failure in loading, instantiating or finding a method lands in the catch below
            // and becomes a NotFoundException.
            Class metricsClass = Class.forName(metricsName);
            this.faceName = fontName;
            this.fontInstance = metricsClass.newInstance();
            this.fontNameMethod = metricsClass.getMethod("fontName", null);
            this.ascenderMethod = metricsClass.getMethod("getAscender",
                new Class[] { Integer.TYPE });
            this.descenderMethod = metricsClass.getMethod("getDescender",
                new Class[] { Integer.TYPE });
            this.firstCharMethod = metricsClass.getMethod("getFirstChar", null);
            this.lastCharMethod = metricsClass.getMethod("getLastChar", null);
            this.mapCharMethod = metricsClass.getMethod("mapChar",
                new Class[] { Character.TYPE });
            this.widthMethod = metricsClass.getMethod("width",
                new Class[] { Integer.TYPE, Integer.TYPE });

            // Cache and allocate access fields
            this.firstChar = (char) getFirstChar();
            this.lastChar = (char) getLastChar();
            // One slot per code from firstChar to lastChar inclusive, filled lazily by
            // createGlyph.
            this.glyphs = new FopGlyph[lastChar - firstChar + 1];

            // Cache derived values
            this.ascender = getAscender(1);
            this.descender = getDescender(1);
            // Ascender and descender are read at size 1, so they stay in em units. For example,
            // 700 and -200 give (900 * 1.2) = 1080.
            this.lineHeight = (int) ((ascender - descender) * lineSpacingRatio);
        } catch (Throwable e) {
            throw new NotFoundException("FOPFace.FOPMetrics:<init>:"
                + "Access to FOP face '" + fontName + "' metrics failed:"
                + e);
        }
    }

    private FopGlyph lookupGlyph(Character c) {

        // A code outside firstChar..lastChar gives an index outside the array and throws
        // ArrayIndexOutOfBoundsException.
        final int glyphIndex = getGlyphIndex(c);
        FopGlyph glyph = glyphs[glyphIndex];

        if (glyph == null) {
            glyph = createGlyph(glyphIndex, c);
        } else {
            // The glyph already exists because another character, or a lookup by index, reached
            // this code first, so this character is added to its list.
            glyph.appendCharacter(c);   // Make informational name
        }
        // Cached under the character whether the glyph is new or shared, so later lookups skip the
        // reflective mapChar call.
        glyphCache.put(c, glyph);
        return(glyph);
    }

    private FopGlyph createGlyph(int glyphIndex, Character c) {

        // Create the glyph and store it by index
        int advance = getAdvance(glyphIndex);
        FopGlyph glyph = new FopGlyph(glyphIndex, c, advance);
        this.glyphs[glyphIndex] = glyph;
        return(glyph);
    }

    private int getGlyphIndex(Character c) {
        try {
            // Subtracts firstChar to get an array index: with firstChar 32, a character mapped to
            // 65 gives 33.
            return (((Character) this.mapCharMethod.invoke(this.fontInstance,
                new Object[] { c }))
                .charValue() - this.firstChar);
        } catch (Throwable e) {
            throw new RuntimeException("FOPFace.FOPMetrics:getGlyphIndex:" + e);
        }
    }

    public int getAscender(int index) {
        try {
            return (((Integer) this.ascenderMethod.invoke(this.fontInstance,
                new Object[] { new Integer(index) }))
                .intValue());
        } catch (Throwable e) {
            throw new RuntimeException("FOPFace.FOPMetrics:getAscender:" + e);
        }
    }

    public int getDescender(int index) {
        try {
            return (((Integer) this.descenderMethod.invoke(this.fontInstance,
                new Object[] { new Integer(index) }))
                .intValue());
        } catch (Throwable e) {
            throw new RuntimeException("FOPFace.FOPMetrics:getDescender:" + e);
        }
    }

    public String getFaceName() {
        return(faceName);
    }

    /**
     * Return the face name up to its first style word, if any.
     */
    public String getFamilyName() {
        String faceName = getFaceName();
        // Checks "Bold" before "Oblique" and "Italic", so "Courier Bold Oblique" is cut at "Bold".
        int index = faceName.indexOf("Bold");
        String fontName = (index >= 0 ? faceName.substring(0, index) : null);
        if (fontName == null) {
            index = faceName.indexOf("Oblique");
            fontName = (index >= 0 ? faceName.substring(0, index) : null);
        }
        if (fontName == null) {
            index = faceName.indexOf("Italic");
            fontName = (index >= 0 ? faceName.substring(0, index) : null);
        }
       return(fontName != null ? fontName : faceName);
    }

    public String getFontName() {
        try {
            return (String) this.fontNameMethod.invoke(this.fontInstance, null);
        } catch (Throwable e) {
            throw new RuntimeException("FOPFace.FOPMetrics:getFontName:" + e);
        }
    }

    public int getFirstChar() {
        try {
            return (((Integer) this.firstCharMethod.invoke(this.fontInstance,
                (Object[]) null))
                .intValue());
        } catch (Throwable e) {
            throw new RuntimeException("FOPFace.FOPMetrics:getFirstChar:" + e);
        }
    }

    public FopGlyph getGlyph(Character c) {
        // The cache is checked first. Only a miss goes through lookupGlyph and the reflective
        // mapChar call.
        FopGlyph glyph = (FopGlyph) glyphCache.get(c);
        if (glyph == null) {
            glyph = lookupGlyph(c);
        }
        return(glyph);
    }

    public FopGlyph getGlyph(int index) {
        FopGlyph glyph = glyphs[index];
        if (glyph == null) {
            // Glyphs created by index are stored only in the array, not in glyphCache, and start
            // with no characters.
            glyph = createGlyph(index, null);
        }
        return(glyph);
    }

    public int getAdvance(int index) {
        try {
            // Turns the zero-based index back into a character code for FOP's width call, at size
            // 1, so the result stays in em units.
            int translated = index + this.firstChar;
            return (((Integer) this.widthMethod.invoke(this.fontInstance,
                new Object[] { new Integer(translated), new Integer(1) }))
                .intValue());
        } catch (Throwable e) {
            throw new RuntimeException("FOPFace.FOPMetrics:getAdvance:" + e);
        }
    }

    public int getLastChar() {
        try {
            return (((Integer) this.lastCharMethod.invoke(this.fontInstance,
                (Object[]) null))
                .intValue());
        } catch (Throwable e) {
            throw new RuntimeException("FOPFace.FOPMetrics:getLastChar:" + e);
        }
    }

    public int getLineHeight() {
        return(lineHeight);
    }

    public boolean isBold() {
        return(getFaceName().indexOf("Bold") >= 0);
    }

    public boolean canDisplay(char c) {
        // Looks the character up through getGlyph, so this check also fills the glyph caches.
        return(getGlyph(new Character(c)).getGlyphIndex()
            != unmappedGlyphIndex || c == '#');
    }

    public boolean isItalic() {
        String faceName = getFaceName();
        // Either word counts as italic, so oblique faces report true as well.
        return(faceName.indexOf("Italic") >= 0
            || faceName.indexOf("Oblique") >= 0);
    }

    public static int getLineHeightOf(FopMetrics metrics) {
        // Static accessor that reads the line height cached by the constructor, not a value
        // recomputed at call time.
        return(metrics.lineHeight);
    }

    private static final int unmappedGlyphIndex = 3;
    private static final float lineSpacingRatio = 1.2f;

    //
    // Private values
    //
    private int ascender;
    private int descender;
    private String faceName;
    private char firstChar;
    private FopGlyph[] glyphs;
    private int lineHeight;
    private char lastChar;

    //
    // The FOP font object and its reflected methods
    //
    private Object fontInstance;
    private Method ascenderMethod;
    private Method descenderMethod;
    private Method firstCharMethod;
    private Method lastCharMethod;
    private Method fontNameMethod;
    private Method mapCharMethod;
    private Method widthMethod;
}
