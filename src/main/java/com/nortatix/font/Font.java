package com.nortatix.font;

import com.nortatix.core.Public;
import com.nortatix.offisor.Marker4;
import com.nortatix.offisor.TextFontMetrics;

/**
 * A font face used at a given point size.
 */

public final class Font
	implements Marker4, Public {
	// ////////////////////////////////////////////
	//
	//		Fields
	//

	/**
	 * Font face of this Font.
	 */
	private TextFontMetrics M_fontFace;

	/**
	 * Font size of this Font.
	 */
	private float M_fontSize;

	// ////////////////////////////////////////////
	//
	//		Constructors
	//

	/**
	 * Standard constructor.
	 * 
	 * @param fontFace
	 *                font face providing the metrics.
	 * @param fontSize
	 *                point size to be used.
	 */
	public Font(final TextFontMetrics fontFace, final float fontSize) {
		// The face is stored without a check. Only toString tolerates a null face; every metric
		// getter dereferences it.
		M_fontFace = fontFace;
		M_fontSize = fontSize;
	}

	// ////////////////////////////////////////////
	//
	//		Methods
	//

	/**
	 * Implements Object.toString();
	 * 
	 * @return short description of this Font object.
	 */
	public String toString() {
		final StringBuffer builder = new StringBuffer();
		builder.append("<font");

		// Without a face, the face attribute is left out and only the size is printed.
		if (M_fontFace != null) {
			builder.append(" face=\"");
			builder.append(M_fontFace.toString());
			builder.append("\"");
		}

		builder.append(" size=\"");
		builder.append(M_fontSize);
		builder.append("\"/>");
		return builder.toString();
	}

	/**
	 * Bounds come from the face at this font's point size, so one face can serve several Font
	 * sizes.
	 */
	public float[] getBounds(final char ch) {
		return M_fontFace.getCharBoundsAt(ch, M_fontSize);
	}

	public float[] getBounds(final String text) {
		return M_fontFace.getStringBoundsAt(text, M_fontSize);
	}

	/**
	 * Gets the max. ascent of this Font.
	 * 
	 * @return ascent in pts.
	 */
	public float getFontAscent() {
		// Ascent, descent and leading are all scaled by the same stored point size.
		return M_fontFace.getAscentAt(M_fontSize);
	}

	/**
	 * Gets the font descent.
	 * 
	 * @return font descent in pts.
	 */
	public float getFontDescent() {
		return M_fontFace.getDescentAt(M_fontSize);
	}

	/**
	 * Gets the font face.
	 * 
	 * @return font face.
	 */
	public TextFontMetrics getFontFace() {
		return M_fontFace;
	}

	/**
	 * Gets the font leading.
	 * 
	 * @return font leading in pts.
	 */
	public float getFontLeading() {
		return M_fontFace.getLeadingAt(M_fontSize);
	}

	/**
	 * Gets the font point size
	 * 
	 * @return point size of this font.
	 */
	public float getFontSize() {
		return M_fontSize;
	}
}
