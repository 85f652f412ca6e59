package com.nortatix.offisor;

/**
 * Exposes four corner points, can replace all four at once, and accepts another holder as its
 * listener.
 */
public interface BoundsHolder extends ResourceSource
{
public CornerPoint getTopLeft();
public CornerPoint getTopRight();
public CornerPoint getBottomLeft();
public CornerPoint getBottomRight();
public void setListener(BoundsHolder listener);
public void setCorners(CornerPoint topLeft, CornerPoint topRight, CornerPoint bottomLeft, CornerPoint bottomRight);


}
