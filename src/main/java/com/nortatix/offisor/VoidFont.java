package com.nortatix.offisor;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.util.Collection;

/**
 * Placeholder font without glyphs.<br><br>
 *
 * No glyph vectors or bounds are returned for text, but text dimensions can
 * still be estimated from the average character advance and line height given
 * on construction. Ascent, descent and leading are not supported.
 */
public class VoidFont
    extends AbstractFont
{
    /**
     * These fields are public and mutable, and later changes alter every width and line height
     * returned afterwards.
     */
    public String   fontName;
    public float    averageAdvance,lineHeight;
    
    /**
     * Constructor
     * @param fontName      The font name
     * @param average       Width of an "average" character in the font
     * @param line          The line height
     */
    public VoidFont(String fontName,float average,float line)
    {
            this.fontName = fontName;
            averageAdvance = average;
            lineHeight = line;
    }
    
    public static Collection    getRegisteredFonts()
    {
            return EmptyList.registeredFonts;
    }

    /**
     * No glyphs exist, so this and the glyph code methods return null. Callers must measure text
     * with getCharWidth.
     */
    @Override
    public GlyphVector  getGlyphVector(FontRenderContext context, String text)
    {
            return null;
    }

    /**
     * Every character gets the same width: an average advance of 0.5 at font size 12 gives 6.0.
     */
    @Override
    public float        getCharWidth(char character,float fontSize)
    {
            return averageAdvance*fontSize;
    }

    @Override
    public short[]      getFontBounds()
    {
            return null;
    }

    @Override
    public short[]      getCharBounds(char character)
    {
            return null;
    }

    @Override
    public String       getFaceName()
    {
            return fontName;
    }

    @Override
    public String       getFamily()
    {
            return getFaceName();
    }

    @Override
    public float        getAscentAt(float fontSize)
    {
            // Ascent, descent and leading always throw, so callers must not ask for them.
            throw new UnsupportedOperationException("VoidFace:getFontAscent");
    }

    @Override
    public float        getDescentAt(float fontSize)
    {
            throw new UnsupportedOperationException("VoidFace:getFontDescent");
    }

    @Override
    public float        getLeadingAt(float fontSize)
    {
            throw new UnsupportedOperationException("VoidFace:getFontLeading");
    }

    @Override
    public BoxMetrics   getGlyph(int index)
    {
            // The glyph count is zero, so every index is out of range and this always throws.
            throw new ArrayIndexOutOfBoundsException("VoidFace:getGlyphs:Invalid glyph index:"+index);
    }

    @Override
    public int          getGlyphCount()
    {
            return 0;
    }

    @Override
    public float        getLineHeight(float fontSize)
    {
            // Scales linearly with size: a line height of 1.2 at size 10 gives 12.0.
            return lineHeight*fontSize;
    }

    @Override
    public float       getCharLineHeight(char character,float fontSize)
    {
            return lineHeight*fontSize;
    }

    @Override
    public float       getStringLineHeight(String string,float fontSize)
    {
            return lineHeight*fontSize;
    }

    @Override
    public int          getUnitsPerEm()
    {
            return 1;
    }

    @Override
    public boolean      isBold()
    {
            return false;
    }

    @Override
    public boolean      hasGlyph(char c)
    {
            return false;
    }

    @Override
    public boolean      isItalic()
    {
            return false;
    }

    @Override
    public String       toString()
    {
        return getFaceName()+" (Void) average character advance:"+this.averageAdvance+" line height:"+this.lineHeight;
    }
}
