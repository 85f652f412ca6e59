package com.nortatix.offisor;

import java.awt.Font;

/**
 * Data structure for the character formatting properties.
 */
public class CharStyle
{

    /**
     * <code>fontSize</code>, the font size.
     */
    public double fontSize;

    /**
     * <code>linespacing</code>
     */
    public double lineSpacing;

    /**
     * The text alignment.
     */
    public int alignment;

    /**
     * The font name.
     */
    public String name;

    /**
     * The font.
     */
    public Font font;

    /**
     * <code>underline</code>.
     */
    public boolean underline;

    /**
     * <code>size</code> of point size.
     */
    public int pointSize;

    /**
     * <code>italic</code> style.
     */
    public boolean italic;

    /**
     * <code>bold</code> style.
     */
    public boolean bold;

    /**
     * <code>weight</code>. The typographic weight of the font; defaults
     * to 400.
     */
    public int weight;

    /**
     * <code>color</code> expressed as an RGB value.
     */
    public int color;

    /* Group: Construction */

    private CharStyle(FormattedDocument document)
    {
        // The owning document is fixed for the life of the style.
        this.owner = document;
        this.fontSize = 0.0;
        this.lineSpacing = 0.0;
        this.alignment = 0;
        this.name = null;
        this.underline = false;
        // Defaults: no font size, line spacing or alignment, 10-point size, weight 400 and colour
        // 0.
        this.pointSize = 10;
        this.italic = false;
        this.bold = false;

        // Default weight
        this.weight = 400;

        // Init color to black
        this.color = 0;
    } // CharStyle(FormattedDocument)

    /**
     * Creates an instance of this <code>CharStyle</code>.
     *
     * @param document the owning document.
     */
    public CharStyle(FormattedDocument document, StyleToken s)
    {
        // All defaults come from the private constructor. The token only selects this public
        // constructor.
        this(document);
    } // CharStyle(FormattedDocument,StyleToken)

    /* Group: Heritage */

    private final FormattedDocument owner; // - document
} // CharStyle
