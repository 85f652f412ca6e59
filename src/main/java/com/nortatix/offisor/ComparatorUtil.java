/*
 * Static helpers that give a fixed three-way order to AWT colors, basic strokes and points, plus
 * an equality test for shape outlines. Each compare method checks one property at a time and moves
 * on to the next only on a tie, returning -1, 0 or 1. shapesEqual walks both shapes' path
 * iterators in step and stops at the first difference in winding rule, segment type, segment
 * coordinates or path length.
 */
package com.nortatix.offisor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

public class ComparatorUtil extends Comparisons {

	/**
	 * Null counts as black. Otherwise colors are ordered by the packed value from getRGB, then by
	 * alpha.
	 */
	public static int compareColors(Color c1,Color c2) {
			/* Replace null colors with black. */
			if (c1 == null)
				c1 = Color.black;
			if (c2 == null)
				c2 = Color.black;
			/* Try to order by RGB. */
			int rgb1 = c1.getRGB();
			int rgb2 = c2.getRGB();
			if (rgb1 == rgb2) 
				/* If RGB is equal, order by alpha. */
				{
				int alpha1 = c1.getAlpha();
				int alpha2 = c2.getAlpha();
				/* If alpha is equal order is the same. */
				if (alpha1 == alpha2)
					return 0;
				/* Place color with higher alpha value first. */
				else if (alpha1 > alpha2) 
					return 1;
				else
					return -1;
				}
			/* Place color higher RGB value first. */
			else if (rgb1 > rgb2) 
				return 1;
			else
				return -1;
		}
	/**
	 * Order of keys: line width, end cap, line join, miter limit, dash phase, then dash array.
	 * Both strokes must be non-null.
	 */
	public static int compareStrokes(BasicStroke s1,BasicStroke s2) {
			/* Order by stroke width. */
			if (s1.getLineWidth() == s2.getLineWidth()) {
				/* Order by end cap. */
				if (s1.getEndCap() == s2.getEndCap()) {
					/* Order by line join. */
					if (s1.getLineJoin() == s2.getLineJoin()) {
						/* Order by miter limit. */
						float limit1 = s1.getMiterLimit();
						float limit2 = s2.getMiterLimit();
						if (limit1 == limit2) {
							/* Order by dash phase. */
							float phase1 = s1.getDashPhase();
							float phase2 = s2.getDashPhase();
							if (phase1 == phase2) {
								/* Order by dash pattern. */
								float[] pattern1 = s1.getDashArray();
								float[] pattern2 = s2.getDashArray();
								// A solid stroke (null dash array) sorts before any dashed one,
								// and two solid strokes tie.
								if (pattern1 == null)
									return (pattern2 == null) ? 0 : -1;
								else if (pattern2 == null)
									return 1;
								// Dash arrays of equal length are compared element by element.
								// Otherwise the longer array sorts higher, whatever its values.
								if (pattern1.length == pattern2.length) {
									for (int k=0;k < pattern1.length;k++) {
										if (pattern1[k] > pattern2[k])
											return 1;
										else if (pattern1[k] < pattern2[k])
											return -1;
										}
									return 0;
									}
								else if (pattern1.length > pattern2.length)
									return 1;
								else
									return -1;
								}
							else if (phase1 > phase2)
								return 1;
							else
								return -1;
							}
						else if (limit1 > limit2)
							return 1;
						else
							return -1;
						}
					else if (s1.getLineJoin() > s2.getLineJoin())
						return 1;
					else
						return -1;
					}
				else if (s1.getEndCap() > s2.getEndCap())
					return 1;
				else 
					return -1;
				}
			else if (s1.getLineWidth() > s2.getLineWidth())
				return 1;
			else
				return -1;
		}
	/**
	 * Compares x first, then y, with each delta taken as p2 minus p1. For example, p1 = (1,5) and
	 * p2 = (3,0) give delta 2 and return 1, so the point with the smaller x gets the positive
	 * result.
	 */
	public static int comparePoints(Point2D p1,Point2D p2) {
			double delta = p2.getX()-p1.getX();
			if (delta > 0)
				return 1;
			else if (delta < 0)
				return -1;
			else {
				delta = p2.getY()-p1.getY();
				if (delta > 0)
					return 1;
				else if (delta < 0)
					return -1;
				else
					return 0;
				}
		}
	/**
	 * Two nulls are equal, one null is not equal to anything, and the same instance is equal
	 * without walking its path.
	 */
	public static boolean shapesEqual(Shape shape1,Shape shape2) {
			if (shape1 == null)
				return (shape2 == null);
			else if (shape2 == null)
				return false;
			else if (shape1 == shape2)
				return true;
			else {
				// A null transform yields the shapes' own untransformed coordinates.
				PathIterator iter1 = shape1.getPathIterator(null);
				PathIterator iter2 = shape2.getPathIterator(null);
				if (iter1.getWindingRule() != iter2.getWindingRule())
					return false;
				// Row 0 takes the first shape's segment and row 1 the second's. Six floats fit the
				// largest segment type, a cubic curve.
				float[][] coords = new float[2][6];
				while (!iter1.isDone()) {
					if (iter2.isDone())
						return false;
					else {
						int segmentType = iter1.currentSegment(coords[0]);
						if (iter2.currentSegment(coords[1]) != segmentType)
							return false;
						// Only the coordinates the segment type uses are compared, so leftover
						// values from an earlier longer segment are never checked.
						int numberCoords = PathSegments.pointCount(segmentType)*2;
						for (int k=0;k < numberCoords;k++)
							if (coords[0][k] != coords[1][k])
								return false;
						iter1.next();
						iter2.next();
						}
					}
				// The first path ended here, so the shapes are equal only if the second path ended
				// too.
				return iter2.isDone();
				}
		}
	}
