/*
 * A BasicStroke subclass that adds a style comparison, a readable text form, and a notion of an
 * invisible stroke. A stroke whose width is exactly zero, or whose dash array is present but
 * empty, counts as invisible, and stroking it yields ZeroWidthStroke.EMPTY_PATH instead of an
 * outline.
 */
package com.nortatix.offisor;

import java.awt.BasicStroke;
import java.awt.Shape;

public class ExtendedStroke extends java.awt.BasicStroke {

	public final static char DASH_SEPARATOR = ':';
	public static float [] emptyDashes = new float [] { };

	public ExtendedStroke () {
		super ();
	}

	public ExtendedStroke (float width) {
		super (width);
	}

	public ExtendedStroke (float width, int cap, int join) {
		super (width, cap, join);
	}

	public ExtendedStroke (float width, int cap, int join, float miterlimit) {
		super (width, cap, join, miterlimit);
	}

	public ExtendedStroke (
			float width, 
			int cap, 
			int join, 
			float miterlimit, 
			float [] dash, 
			float dash_phase) {

		super (width, cap, join, miterlimit, dash, dash_phase);
	}

	// ----------------------  Stroke Methods  -----------------------------

	public int compareStyle(Object that) {

		// A null argument or one that is not a BasicStroke makes this stroke compare as greater
		// (1); otherwise the result is whatever ComparatorUtil.compareStrokes returns.
		return (that == null || !(that instanceof BasicStroke))
			? 1
			: ComparatorUtil.compareStrokes (this, (BasicStroke)that);
	}

	/**
	 * Builds width-cap-join-miterlimit, then -dashes-phase when dashes exist; width 2, round cap,
	 * bevel join, miter limit 10, dashes {4,2} and phase 0 give
	 * "2.0-round-bevel-10.0-4.0:2.0-0.0".
	 */
	public String toString () {

		StringBuffer buffer = new StringBuffer ();

		buffer.append (getLineWidth());
		buffer.append ('-');

		switch (getEndCap()) {

			case CAP_BUTT:
				buffer.append ("butt");
				break;

			case CAP_ROUND:
				buffer.append ("round");
				break;

			case CAP_SQUARE:
				buffer.append ("square");
				break;
		}
		buffer.append ('-');

		switch (getLineJoin()) {

			case JOIN_MITER:
				buffer.append ("miter");
				break;

			case JOIN_ROUND:
				buffer.append ("round");
				break;

			case JOIN_BEVEL:
				buffer.append ("bevel");
				break;
		}
		buffer.append ('-');
		buffer.append (getMiterLimit ());
		float [] dashArray = getDashArray ();
		// A null or empty dash array adds nothing, so solid strokes end after the miter limit.
		if (dashArray != null && dashArray.length > 0) {

			buffer.append ('-');
			buffer.append (dashArray [0]);
			for (int i = 1; i < dashArray.length; ++i) {

				buffer.append (DASH_SEPARATOR);
				buffer.append (dashArray [i]);
			}
			buffer.append ('-');
			buffer.append (getDashPhase ());
		}
		return buffer.toString ();
	}

	public boolean isInvisible () {

		// Exact comparison, so only a width of exactly 0.0 counts; any positive width, however
		// small, is stroked.
		if (getLineWidth () == (float)0.0)
			return true;

		float [] dashes = getDashArray ();
		if (dashes != null && dashes.length == 0)
			return true;

		return false;
	}

	public Shape createStrokedShape(Shape shape) {

		// Checks isInvisible first, so an invisible stroke never reaches BasicStroke's outline
		// code.
		return isInvisible ()
			? ZeroWidthStroke.EMPTY_PATH
			: super.createStrokedShape(shape);
	}
}
