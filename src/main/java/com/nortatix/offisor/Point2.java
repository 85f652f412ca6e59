package com.nortatix.offisor;

/**
 * Common base of Point2Float and Point2Double; it adds no members to BasePoint.
 */
public abstract class Point2
extends BasePoint {
}
