/*
 * Holds one glyph of a FOP font: its index relative to the font's first character code, its
 * advance in 1000-unit em space, and the characters that map to it. FopMetrics creates the glyph,
 * then appends more characters when further characters resolve to the same index. The bearing and
 * bounds queries throw UnsupportedOperationException.
 */
package com.nortatix.offisor;

public class FopGlyph implements BoxMetrics {

    public FopGlyph(int glyphIndex, Character c, int advanceWidth) {
        this.glyphIndex = glyphIndex;
        // A glyph created by index alone has no character yet, so it starts with an empty string.
        this.character = (c != null ? c.toString() : "");
        this.advanceWidth = advanceWidth;
    }

    public float getAdvance() {
        return(this.advanceWidth);
    }

    public float getAdvanceAt(float fontSize) {
        // Scales from 1000 units per em, e.g. an advance of 600 at 12 pt gives 7.2.
        return(this.advanceWidth * fontSize / 1000.0f);
    }

    public short[] getBounds() {
        throw new UnsupportedOperationException(
            "FOPGlyph:getBounds:Currently not supported");
    }

    public String getCharacters() {
        return(character);
    }

    public float getLeftBearing() {
        throw new UnsupportedOperationException(
            "FOPFace.FOPMetrics:getLSB:Not implemented yet");
    }

    public float getRightBearingAt(float fontSize) {
        throw new UnsupportedOperationException(
            "FOPFace.FOPMetrics:getLSB:Not implemented yet");
    }

    public float getRightBearing() {
        throw new UnsupportedOperationException(
            "FOPFace.FOPMetrics:getRSB:Not implemented yet");
    }

    public float getLeftBearingAt(float fontSize) {
        throw new UnsupportedOperationException(
            "FOPFace.FOPMetrics:getRSB:Not implemented yet");
    }

    public String toString() {
        // Prints the advance, the index and the characters separated by spaces, e.g. "600.0 33 A".
        return(getAdvance()
            + " " + getGlyphIndex()
            + " " + getCharacters());
    }

    public void appendCharacter(Character c) {
        // Collects every character that maps to this glyph. getCharacters returns them, e.g. "AÀ".
        character += c;
    }

    public int getGlyphIndex() {
        return(this.glyphIndex);
    }

    //
    // Private fields
    //
    private int glyphIndex;
    private String character;  // The characters mapped to this glyph
    private int advanceWidth;
}
