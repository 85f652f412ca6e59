package com.nortatix.offisor;

/**
 * A Region is a simple rectangular region that spans from a left coordinate to a right coordinate
 * on the x axis, and a top coordinate to a bottom coordinate on the y axis.
 */
public interface Region2 extends EdgeConstants {
	/**
	 * Returns the left coordinate of the region.
	 */
	Point2 getLeft();

	/**
	 * Returns the top coordinate of the region.
	 */
	Point2 getTop();

	/**
	 * Returns the right coordinate of the region.
	 */
	Point2 getRight();

	/**
	 * Returns the bottom coordinate of the region.
	 */
	Point2 getBottom();

	void copyFrom(Region2 s);

	/**
	 * Makes this region correspond to the specified rectangular area.
	 */
	void setBounds(Point2 left, Point2 top, Point2 right, Point2 bottom);
}
