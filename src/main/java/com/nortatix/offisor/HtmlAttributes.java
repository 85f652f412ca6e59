package com.nortatix.offisor;

/**
 * HTML attribute names and related constants.
 */
public interface HtmlAttributes {
	/**
	 * Query and posible separator characters.
	 */
	public final String QUERY = "?";
	/**
	 * Interface fields are implicitly public, static and final.
	 */
	public final String DASH = "-";
	public final String COMMA = ",";
	public final String COLON = ":";

	/**
	 * A space character.
	 */
	public final char SPACE = ' ';

	/**
	 * Indicates the absence of a value.
	 */
	public final int NO_VALUE = -1;

	/**
	 * Indicates zero, one, two, etc.
	 */
	public final int ZERO = 0;
	/**
	 * Plain integer names, not tied to any particular attribute.
	 */
	public final int ONE = 1;
	public final int TWO = 2;
	public final int THREE = 3;
	public final int FOUR = 4;

	/**
	 * Attribute names.
	 */
	public final String HREF = "href";
	public final String COORDS = "coords";
	public final String ALT = "alt";
	public final String TITLE = "title";
	public final String ONMOUSEOUT = "onmouseout";
	public final String ONMOUSEOVER = "onmouseover";
	public final String SHAPE = "shape";
	public final String TARGET = "target";
}
