package com.nortatix.offisor;

/** The public interface for nodes in the map as quad-tree.
*/
public interface QuadNode extends ModeConstants
{
/**
 * Corners are returned as Point2. QuadNodeV declares the same shape with CornerPoint.
 */
public Point2 getNorthWest();

public Point2 getSouthWest();

public Point2 getSouthEast();

public Point2 getNorthEast();

public void setParent( QuadNode parent );

public void setChildren( Point2 n, Point2 n2, 
                         Point2 sw, Point2 ne );
}
// end of QuadNode.java
