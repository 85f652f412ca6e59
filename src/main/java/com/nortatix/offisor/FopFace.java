/*
 * Exposes the metrics of a fixed set of fourteen FOP base fonts as font faces. A static
 * initializer runs once when the class loads. It checks for a FOP renderer class, then builds one
 * FopMetrics per font into a shared map keyed by lower-cased display name. Constructors only read
 * that map, so a face exists only for fonts that loaded there. Width and line-height queries go
 * through FopMetrics and scale from a 1000-unit em. Outline, bounds, ascent, descent and leading
 * queries throw UnsupportedOperationException.
 */
package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A font face backed by the metrics of FOP's built-in PDF base-14
 * fonts, which are accessed by reflection.
 */
public class FopFace extends AbstractFont {

    //
    // FOP Font Metrics Mappings
    //
    private static final String fontPackage = "org.apache.fop.render.pdf.fonts";

    /**
     * Parallel to fontDisplayNames: entry i names the FOP metrics class for display name i, so
     * both arrays must keep the same order and length.
     */
    private static final String[] pdfFontNames = {
        "Courier", "CourierBold",       "CourierBoldOblique", "CourierOblique",
        "Helvetica", "HelveticaBold",   "HelveticaBoldOblique", "HelveticaOblique",
        "TimesRoman", "TimesBold",      "TimesBoldItalic",    "TimesItalic",
        "Symbol", "ZapfDingbats"
    };

    private static final String[] fontDisplayNames = {
        "Courier", "Courier Bold",       "Courier Bold Italic",
            "Courier Italic",
        "Helvetica", "Helvetica Bold",   "Helvetica Bold Italic", 
            "Helvetica Italic",
        "Times", "Times Bold",      "Times Bold Italic",    "Times Italic",
        "Symbol", "ZapfDingbats"
    };

    /**
     * Metrics keyed by lower-cased display name.
     */
    private static final Map faceCache = new HashMap();

    static {
        try {
            // Only checks whether this class can be loaded; if it can't, the map stays empty and
            // every constructor throws NotFoundException.
            Class.forName("org.apache.fop.render.mif.MIFRenderer");
            for (int i = 0; i < pdfFontNames.length; i++) {
                // Each font has its own try, so a single failing metrics class is reported and
                // skipped while the rest still load.
                try {
                    String className = fontPackage + "." + pdfFontNames[i];
                    // Keys are lower-cased, so "times bold" and "Times Bold" find the same entry.
                    faceCache.put(fontDisplayNames[i].toLowerCase(),
                        new FopMetrics(fontDisplayNames[i], className));
                } catch (Throwable e) {
                    System.err.println("FOPFace:<cinit>:FOP font face '"
                        + pdfFontNames[i] + "' access failed:"
                        + e);
                }
            }
        } catch (ClassNotFoundException e) {
            System.err.println("FOPFace:<cinit>:FOP 0.20.5 not detected");
        }
    }

    /**
     * Create a face for the given display name.
     * @param faceName  A display name, such as "Times" or "Times Bold";
     * the lookup ignores case.
     * @param exactName  Require the name to match the display name
     * exactly, including case?
     */
    public FopFace(String faceName, boolean exactName)
        throws NotFoundException {

        if (faceName == null) {
            throw new NotFoundException("FOPFace:<init>:Invalid null face name");
        }

        // Lookup ignores case because both the key and the query are lower-cased.
        metrics = (FopMetrics) faceCache.get(faceName.toLowerCase());
        if (metrics == null) {
            throw new NotFoundException("FOPFace:<init>:No such font face:"
                + faceName);
        }
        // With exactName, "times bold" is found but still rejected, since the stored display name
        // is "Times Bold".
        if (exactName) {
            String closestName = metrics.getFaceName();
            if (!faceName.equals(closestName)) {
                throw new NotFoundException("FOPFace:<init>:No such font face:"
                    + faceName + "(closes match was '" + closestName + "')");
            }
        }
        fontName = metrics.getFaceName();
        // Family is the display name cut before its first style word, e.g. "Times Bold" gives
        // "Times " with its space kept.
        familyName = metrics.getFamilyName();
        bold = metrics.isBold();
        italic = metrics.isItalic();
    }

    public static void main(String[] args) throws Exception {
        // Builds a face from the first argument and throws NotFoundException if that name isn't in
        // the map.
        new FopFace(args[0], false);
    }

    public static Collection loadAllFaces() {
        Collection result = new ArrayList(pdfFontNames.length);
        for (int i = 0; i < pdfFontNames.length; i++) {
            try {
                // Names whose metrics failed to load throw NotFoundException and are left out, so
                // the result may hold fewer than fourteen faces.
                result.add(new FopFace(fontDisplayNames[i], false));
            } catch (NotFoundException ignore) {
            }
        }
        return(result);
    }

    public GlyphVector getGlyphVector(FontRenderContext ctx,
            String text) {
        throw new UnsupportedOperationException(
            "FOPFace:createGlyphVector");
    }

    public float getCharWidth(char c, float fontSize) {
        // Goes through the per-character cache in FopMetrics and scales the advance, e.g. 600
        // units at 12 pt gives 7.2.
        return metrics.getGlyph(new Character(c)).getAdvanceAt(fontSize);
    }

    public short[] getFontBounds() {
        throw new UnsupportedOperationException(
            "FOPFace:getBounds:Currently not supported");
    }

    public short[] getCharBounds(char c) {
        throw new UnsupportedOperationException(
            "FOPFace:getBounds:Currently not supported");
    }

    public String getFaceName() {
        return(this.fontName);
    }

    public String getFamily() {
        return(this.familyName);
    }

    public float getAscentAt(float fontSize) {
        throw new UnsupportedOperationException(
            "FOPFace:getFontAscent");
    }

    public float getDescentAt(float fontSize) {
        throw new UnsupportedOperationException(
            "FOPFace:getFontDescent");
    }

    public float getLeadingAt(float fontSize) {
        throw new UnsupportedOperationException(
            "FOPFace:getFontLeading");
    }

    /**
     * glyphId counts from the font's first character code, not from zero in the character set.
     */
    public BoxMetrics getGlyph(int glyphId) {
        return(metrics.getGlyph(glyphId));
    }

    public int getGlyphCount() {
        // Inclusive range of character codes, e.g. 32 through 255 gives 224 glyphs.
        return(metrics.getLastChar() - metrics.getFirstChar() + 1);
    }

    public int getUnitsPerEm() {
        return(unitsPerEm);
    }

    public float getLineHeight(float fontSize) {
        // Scales the cached line height from 1000 units per em, e.g. 1080 units at 10 pt gives
        // 10.8.
        return((float) FopMetrics.getLineHeightOf(metrics)
            * fontSize / unitsPerEm);
    }

    public float getCharLineHeight(char c, float fontSize) {
        return(getLineHeight(fontSize));
    }

    public float getStringLineHeight(String s, float fontSize) {
        return(getLineHeight(fontSize));
    }

    public boolean isBold() {
        return(this.bold);
    }

    public boolean hasGlyph(char c) {
        // A character counts as displayable unless it maps to unmappedGlyphIndex, with '#'
        // accepted even when it does.
        return(metrics.canDisplay(c));
    }

    public boolean isItalic() {
        return(this.italic);
    }

    public String toString() {
        return(getFaceName() + " (FOP)");
    }

    //
    // Private instance fields
    //
    private static final int unitsPerEm = 1000;
    private static final int unmappedGlyphIndex = 3;
    private static final float lineSpacingRatio = 1.2f;
    private String fontName;
    private String familyName;
    private FopMetrics metrics;
    private boolean bold;
    private boolean italic;
}
