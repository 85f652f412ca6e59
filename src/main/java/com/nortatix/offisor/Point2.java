package com.nortatix.offisor;

import java.awt.geom.Point2D;

/**
 * Common base of Point2Float and Point2Double; it adds no members to Point2D.
 */
public abstract class Point2
extends Point2D {
}
