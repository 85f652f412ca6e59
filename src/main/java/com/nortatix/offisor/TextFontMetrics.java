/*
 * Declares what text layout needs from a font: widths, bounds, ascent, descent, leading and line
 * heights for characters and strings, glyph access, face and family names, and style flags. Most
 * queries come in two forms: one takes no size and returns short values, and the other takes a
 * font size and returns floats.
 */
package com.nortatix.offisor;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;

/**
 * 
 * Metrics and glyph data of a font used for text layout.
 * 
 */

public  
interface   TextFontMetrics  
 extends    LayoutConstants
  {
   /**
    * Takes the caller's FontRenderContext, so the glyphs it builds depend on that context's
    * transform and rendering hints.
    */
   public GlyphVector 
    getGlyphVector(FontRenderContext frc, String str)
     ;

    public float
     getCharWidth(char ch, float fontSize)
      ;

    public float
     getStringWidth(String s, float fontSize)
      ;

    public short[]
     getFontBounds()
      ;

    public short[]
      getCharBounds(char ch)
       ;

    public float[]
     getCharBoundsAt(char ch, float fontSize)
      ;

    public short[]
     getStringBounds(String s)
      ;

    public float[]
      getStringBoundsAt(String s, float fontSize)
       ;

    public String
     getFaceName()
      ;

    public String
     getFamily()
      ;

    public float
     getAscentAt(float fontSize)
      ;   

    public float
     getDescentAt(float fontSize)
      ;          

    public float
     getLeadingAt(float fontSize)
      ;          

    public BoxMetrics
      getGlyph(int ndx)
       ;                 

    public int
     getGlyphCount()
      ;

    public float
     getLineHeight(float fontSize)
      ;

    public float
     getCharLineHeight(char ch, float fontSize)
      ;

    public float
     getStringLineHeight(String s, float fontSize)
      ;

    public int
     getUnitsPerEm()
      ;

    public boolean
     isBold()
      ;   

    public boolean
     hasGlyph(char ch)
      ;

    public boolean
     isItalic()
      ;       

 }//TextFontMetrics
