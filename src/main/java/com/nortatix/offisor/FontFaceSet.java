/*
 * A font built from an ordered list of faces, where earlier faces take priority. Per-character
 * queries use the first face that has the glyph and, for width and line height, fall back to the
 * first face. Whole-font properties such as glyph count, units per em and style come from the
 * first face alone, so those calls need a non-empty list. Combined bounds, names and families are
 * computed on first use and cached in transient fields. Ascent, descent, leading and glyph vectors
 * are not supported and throw.
 */
package com.nortatix.offisor;

import com.nortatix.font.FontFaceCache;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FontFaceSet extends AbstractFont {

	/**
	 * List order is lookup priority. Elements are cast to TextFontMetrics wherever they are used.
	 */
	public List faces;
	/**
	 * The caches stay null until first use, and nothing here clears them when faces changes.
	 */
	public transient String cachedFontNames;
	public transient String cachedFamilies;
	public transient short[] bounds;

	public FontFaceSet(List faces) {
		this.faces = faces;
		}
	public GlyphVector getGlyphVector(FontRenderContext context,String str) {
		throw new UnsupportedOperationException("FontFaceSet:createGlyphVector");
		}
	/**
	 * Each face is asked in order, so the first face that covers the character decides the width.
	 */
	public float getCharWidth(char c,float fontSize) {
		/* Check for glyph in all faces. */
		for (Iterator i= faces.iterator();i.hasNext();) {
			TextFontMetrics face = (TextFontMetrics)i.next();
			if (face.hasGlyph(c))
				/* Return face-specific width. */
				return face.getCharWidth(c,fontSize);
			}
		/* Delegate to first face. */
		return ((TextFontMetrics)faces.get(0)).getCharWidth(c,fontSize);
		}
	/**
	 * Result is the union of the faces' bounds: the minimum of entries 0 and 1 and the maximum of
	 * entries 2 and 3. For example, [-10,-20,500,800] and [-5,-30,600,700] give [-10,-30,600,800].
	 * An empty list caches all zeros. The cached array itself is returned, so changing it changes
	 * later results.
	 */
	public short[] getFontBounds() {
		/* Cache glyph bounds from all member faces. */
		if (bounds == null) {
			bounds = new short[4];
			/* Compute bounding rectangle. */
			Iterator i = faces.iterator();
			if (i.hasNext()) {
				TextFontMetrics face = (TextFontMetrics)i.next();
				short[] sourceBounds = face.getFontBounds();
				for (int k = 0; k < 4; k++)
					bounds[k] = sourceBounds[k];
				while (i.hasNext()) {
					face = (TextFontMetrics)i.next();
					sourceBounds = face.getFontBounds();
					if (bounds[0] > sourceBounds[0])
						bounds[0] = sourceBounds[0];
					if (bounds[1] > sourceBounds[1])
						bounds[1] = sourceBounds[1];
					if (bounds[2] < sourceBounds[2])
						bounds[2] = sourceBounds[2];
					if (bounds[3] < sourceBounds[3])
						bounds[3] = sourceBounds[3];
					}
				}
			}
		return bounds;
		}
	/**
	 * Returns the first non-null bounds in face order, or null if no face has any.
	 */
	public short[] getCharBounds(char c) {
		short[] charBounds = null;
		for (Iterator i= faces.iterator();i.hasNext();) {
			TextFontMetrics face = (TextFontMetrics)i.next();
			if ((charBounds = face.getCharBounds(c)) != null) 
				break;
			}
		return charBounds;
		}
	/**
	 * Joins face names with commas, for example "A,B". An empty face list caches "".
	 */
	public String getFaceName() {
		/* Cache result. */
		if (this.cachedFontNames == null) {
			/* Set initial name. */
			this.cachedFontNames = "";
			Iterator i= faces.iterator();
			if (i.hasNext()) {
				/* Set the first font name. */
				TextFontMetrics face = (TextFontMetrics)i.next();
				this.cachedFontNames = this.cachedFontNames+face.getFaceName();
				/* Append remaining font names. */
				while (i.hasNext()) {
					face = (TextFontMetrics)i.next();
					this.cachedFontNames = this.cachedFontNames+","+face.getFaceName();
					}
				}
			}
		/* Return result. */
		return this.cachedFontNames;
		}
	/**
	 * Same comma join as getFaceName, using the families.
	 */
	public String getFamily() {
		/* Cache result. */
		if (this.cachedFamilies == null) {
			/* Start empty. */
			this.cachedFamilies = "";
			Iterator i= faces.iterator();
			if (i.hasNext()) {
				/* Set the first family. */
				TextFontMetrics face = (TextFontMetrics)i.next();
				this.cachedFamilies = this.cachedFamilies+face.getFamily();
				/* Append remaining families. */
				while ( i.hasNext() ) {
					face = (TextFontMetrics)i.next();
					this.cachedFamilies = this.cachedFamilies+","+face.getFamily();
					}
				}
			}
		/* Return result. */
		return this.cachedFamilies;
		}
	public float getAscentAt(float factor) {
		throw new UnsupportedOperationException("FontFaceSet:getFontAscent");
		}
	/**
	 * Unlike the width and line height lookups, this returns null instead of falling back to the
	 * first face.
	 */
	public TextFontMetrics getFace(char c) {
		for (Iterator i= faces.iterator();i.hasNext();) {
			TextFontMetrics face = (TextFontMetrics)i.next();
			if (face.hasGlyph(c))
				return face;
			}
		return null;
		}
	public float getDescentAt(float factor) {
		throw new UnsupportedOperationException("FontFaceSet:getFontDescent");
		}
	public float getLeadingAt(float factor) {
		throw new UnsupportedOperationException("FontFaceSet:getFontLeading");
		}
	/**
	 * The same glyph code is tried on each face in order, and the first non-null match wins.
	 */
	public BoxMetrics getGlyph(int glyphCode) {
		for (Iterator i= faces.iterator();i.hasNext();) {
			TextFontMetrics face = (TextFontMetrics)i.next();
			BoxMetrics glyph = face.getGlyph(glyphCode);
			if (glyph != null)
				return glyph;
			}
		return null;
		}
	/**
	 * Uses the first face only and throws if the list is empty.
	 */
	public int getGlyphCount() {
		return ((TextFontMetrics)faces.get(0)).getGlyphCount();
		}
	public float getLineHeight(float fontSize) {
		return ((TextFontMetrics)faces.get(0)).getLineHeight(fontSize);
		}
	public float getCharLineHeight(char c,float fontSize) {
		/* Check for glyph in all faces. */
		for (Iterator i= faces.iterator();i.hasNext();) {
			TextFontMetrics face = (TextFontMetrics)i.next();
			if (face.hasGlyph(c))
				/* Return face-specific line height. */
				return face.getCharLineHeight(c,fontSize);
			}
		/* Delegate to first face. */
		return ((TextFontMetrics)faces.get(0)).getCharLineHeight(c,fontSize);
		}
	/**
	 * Returns the largest line height among the distinct characters, each taken from the first
	 * face that has its glyph. The result is never below 0, and characters no face covers add
	 * nothing.
	 */
	public float getStringLineHeight(String str,float fontSize) {
		if (str == null)
			return 0f;
		else {
			float lineHeight = 0;
			char c;
			// The set lets each distinct character be looked up only once, however often it
			// repeats.
			Set checked = new HashSet();
			int length = str.length();
			for (int i = 0;i < length;i++) {
				Character lookup = new Character(str.charAt(i));
				if (!checked.contains(lookup)) {
					checked.add(lookup);
					c = lookup.charValue();
					for (Iterator j= faces.iterator();j.hasNext();) {
						TextFontMetrics face = (TextFontMetrics)j.next();
						if (face.hasGlyph(c)) {
							float charLineHeight = face.getCharLineHeight(c,fontSize);
							// Keeps the running maximum. For example, heights 12 and then 15 leave
							// 15.
							if (charLineHeight > lineHeight)
								lineHeight = charLineHeight;
							break;
							}
						}
					}
				}
			return lineHeight;
			}
		}
	public TextFontMetrics getFirstFace() {
		return (TextFontMetrics)faces.get(0);
		}
	public int getUnitsPerEm() {
		return ((TextFontMetrics)faces.get(0)).getUnitsPerEm();
		}
	public boolean isBold() {
		return ((TextFontMetrics)faces.get(0)).isBold();
		}
	public boolean hasGlyph(char c) {
		for (Iterator i= faces.iterator();i.hasNext();) {
			TextFontMetrics face = (TextFontMetrics)i.next();
			if (face.hasGlyph(c))
				return true;
			}
		return false;
		}
	public boolean isItalic() {
		return ((TextFontMetrics)faces.get(0)).isItalic();
		}
	public String toString() {
		return
			FontFaceCache
				.buildFontNames(faces,false,false);
		}
	/**
	 * Collects the faces that are VoidFont instances into a hash set, so list order is not kept.
	 */
	public Set getOutlineFaces() {
		Set outlines = new HashSet();
		for (Iterator i= faces.iterator();i.hasNext();) {
			TextFontMetrics face = (TextFontMetrics)i.next();
			if (face instanceof VoidFont)
				outlines.add(face);
			}
		return outlines;
		}
	}
