/*
 * Exposes an installed AWT font through the AbstractFont interface. The constructor opens the face
 * at size 1 and collects every character the font can display. It builds one GlyphVector over
 * those characters, wraps each glyph's metrics in an AwtGlyph, and maps each character to its
 * glyph index. Width queries look a character up in that map and scale the stored size-1 advance
 * by the requested font size. Bounds, ascent, descent, leading and line-height queries throw
 * UnsupportedOperationException.
 */
package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AwtFace extends AbstractFont
{

    /**
     * Throws NotFoundException when AWT reports a font name other than the requested face. With
     * exactName false the comparison ignores case.
     */
    public AwtFace(String face, boolean exactName)
        throws NotFoundException
    {
        glyphIndexMap = new HashMap();
        // Style 0 is Font.PLAIN and size 1, so every metric read from this font is per unit of
        // font size, which matches getUnitsPerEm.
        font = new Font(face, 0, 1);
        String name = font.getFontName() ;
        if(!exactName)
        {
            name = name.toLowerCase();
            face = face.toLowerCase();
        }
        // AWT substitutes a default face for an unknown name, so a mismatch here means the
        // requested face is not installed.
        if(!name.equals(face))
            throw new NotFoundException((new StringBuffer()).append("AWTFace:<init>:No such font face:").append(face).toString());
        StringBuffer chars = new StringBuffer();
        char i = '\0';
        // Scans code units 0 through 0xfffe; 0xffff itself is never tested.
        while(i < 0xffff) 
        {
            if(font.canDisplay(i))
                chars.append(i);
            i++ ;
        }
        String s = chars.toString();
        GlyphVector glyph = font.createGlyphVector(FONT_RENDER_CONTEXT, s);
        System.err.println((new StringBuffer()).append("AWTFace:getFonts:chars:").append(s).toString());
        // Position j of the glyph vector pairs with character j of s, so the map sends each
        // displayable character to the index of its AwtGlyph.
        glyphs = new AwtGlyph[glyph.getNumGlyphs()];
        for(int j = 0; j < glyphs.length; j++)
        {
            Character ch = new Character(s.charAt(j));
            Integer index = new Integer(j);
            glyphs[j] = new AwtGlyph(this, glyph.getGlyphMetrics(j));
            glyphIndexMap.put(ch, index);
        }

    }

    public static void main(String args[])
        throws Exception
    {
        new AwtFace(args[0], false);
    }

    /**
     * Builds an AwtFace for each font in the local graphics environment, asking for an exact name
     * match. A face whose constructor throws NotFoundException is reported on System.err and left
     * out of the result.
     */
    public static Collection loadAllFonts()
    {
        Set fnts = new HashSet();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Font allFonts[] = ge.getAllFonts();
        for(int i = 0; i < allFonts.length; i++)
        {
            String face = allFonts[i].getFontName();
            try
            {
                fnts.add(new AwtFace(face, true));
            }
            catch(NotFoundException e)
            {
                System.err.println((new StringBuffer()).append("AWTFace:getFonts:Warning:While loading '").append(face).append(":").append(e).toString());
            }
        }

        return fnts;
    }

    public GlyphVector getGlyphVector(FontRenderContext frc, String text)
    {
        return font.createGlyphVector(frc, text);
    }

    public float getCharWidth(char ch, float fontSize)
    {
        // Characters missing from the map use fallbackIndex, which is never assigned in this class
        // and so stays 0. Example: an advance of 0.6 at size 12 gives 7.2.
        Integer i = (Integer)glyphIndexMap.get(new Character(ch));
        int index = i == null ? fallbackIndex : i.intValue();
        return glyphs[index].getAdvanceAt(fontSize);
    }

    public short[] getFontBounds()
    {
        throw new UnsupportedOperationException("AWTFace:getBounds:Currently not supported");
    }

    public short[] getCharBounds(char ch)
    {
        throw new UnsupportedOperationException("AWTFace:getBounds:Currently not supported");
    }

    public String getFaceName()
    {
        return font.getFontName();
    }

    public String getFamily()
    {
        return font.getFamily();
    }

    public float getAscentAt(float fontSize)
    {
        throw new UnsupportedOperationException("AWTFace:getFontAscent");
    }

    public float getDescentAt(float fontSize)
    {
        throw new UnsupportedOperationException("AWTFace:getFontDescent");
    }

    public float getLeadingAt(float fontSize)
    {
        throw new UnsupportedOperationException("AWTFace:getFontLeading");
    }

    public BoxMetrics getGlyph(int index)
    {
        return glyphs[index];
    }

    public int getGlyphCount()
    {
        return glyphs.length;
    }

    public float getLineHeight(float fontSize)
    {
        throw new UnsupportedOperationException("AWTFace:getLineHeight:Not implemented yet");
    }

    public float getCharLineHeight(char ch, float fontSize)
    {
        throw new UnsupportedOperationException("AWTFace:getLineHeight:Not implemented yet");
    }

    public float getStringLineHeight(String text, float fontSize)
    {
        throw new UnsupportedOperationException("AWTFace:getLineHeight:Not implemented yet");
    }

    /**
     * Returns 1 because the font is opened at size 1 and its glyph metrics are used as per-size
     * values.
     */
    public int getUnitsPerEm()
    {
        return 1;
    }

    public boolean isBold()
    {
        return font.isBold();
    }

    /**
     * True only for characters the constructor found displayable, which are the keys of
     * glyphIndexMap.
     */
    public boolean hasGlyph(char ch)
    {
        return glyphIndexMap.containsKey(new Character(ch));
    }

    public boolean isItalic()
    {
        return font.isItalic();
    }

    public String toString()
    {
        return (new StringBuffer()).append(getFaceName()).append(" (AWT ").append(font).append(")").toString();
    }

    /**
     * Uses an identity transform, no antialiasing and fractional metrics, so advances are not
     * rounded to whole pixels.
     */
    public static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, false, true);
    private Font font;
    private Map glyphIndexMap;
    private AwtGlyph glyphs[];
    private int fallbackIndex;
}
