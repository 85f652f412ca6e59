package com.nortatix.offisor;

import java.io.File;

/**
*  <b>AbstractFont</b> holds attributes and logic common to all fonts.
*/
public abstract class AbstractFont implements TextFontMetrics
{

	public boolean isNamed(String name)
	{
		// A null name never matches, and the comparison is case-sensitive.
		return name != null && name.equals(getFaceName());
	}

	public float getStringWidth(String str, float pointSize)
	{
		return measureString(str, pointSize, this);
	}

	public float[] getCharBoundsAt(char ch, float pointSize)
	{
		return DataUtils.scaleShorts(getCharBounds(ch), getUnitsPerEm(), pointSize);
	}

	/**
	*  Combine the per-character bounds of a string: minimum of the first two entries, maximum of the last two.
	*/
	public short[] getStringBounds(String str)
	{
		// Stays null for a null or empty string, or when no character has bounds, so callers must
		// handle a null result.
		short[] bounds = null;

		if (str != null) {
			int len = str.length();

			for (int i = 0; i < len; i++) {
				char ch = str.charAt(i);
				short[] charBnds = getCharBounds(ch);

				if (charBnds != null) {
					if (bounds != null) {
						// Merges the boxes. For example, {0,-200,500,700} and {-10,-150,600,650}
						// give {-10,-200,600,700}.
						if (bounds[0] > charBnds[0]) {
							bounds[0] = charBnds[0];
						}
						if (bounds[1] > charBnds[1]) {
							bounds[1] = charBnds[1];
						}
						if (bounds[2] < charBnds[2]) {
							bounds[2] = charBnds[2];
						}
						if (bounds[3] < charBnds[3]) {
							bounds[3] = charBnds[3];
						}

					} else {
						// Copies into a new array so the later min/max updates never modify the
						// array returned by getCharBounds.
						bounds = new short[4];

						for (int j = 0; j < 4; j++) {
							bounds[j] = charBnds[j];
						}
					}
				}
			}
		}
		return bounds;
	}

	public float[] getStringBoundsAt(String str, float pointSize)
	{
		return DataUtils.scaleShorts(getStringBounds(str), getUnitsPerEm(), pointSize);
	}



	// ====================================================================
	// AbstractFont
	// ========================================================================

	/**
	*  Return the face name: the family with its style, such as "Times Bold".
	*/
	public abstract String getFaceName();


	/**
	*  Obtain the underlying <code>Font</code> source {@link File}.
	*/
	public File getFile()
	{
		return null;
	}




	// ====================================================================
	// Static methods
	// ========================================================================

	/**
	*  Measure a string.
	*/
	public static float measureString(String str, float pointSize, TextFontMetrics textFontMetrics)
	{
		// A null or empty string measures 0.
		float len = 0.0f;

		if (str != null) {
			int numChars = str.length();

			for (int i = 0; i < numChars; i++) {
				char ch = str.charAt(i);

				// The width is the plain sum of per-character widths at the given point size, with
				// no pair adjustment.
				len += textFontMetrics.getCharWidth(ch, pointSize);;
			}
		}
		return len;
	}

}
