/*
 * Declares an object with four corner points that can be read, replaced together, and linked to
 * another bounds holder as its listener.
 */
package com.nortatix.offisor;

public interface BoundsHolder extends ResourceSource
{
public Point2 getTopLeft();
public Point2 getTopRight();
public Point2 getBottomLeft();
public Point2 getBottomRight();
public void setListener(BoundsHolder listener);
public void setCorners(Point2 topLeft, Point2 topRight, Point2 bottomLeft, Point2 bottomRight);


}
