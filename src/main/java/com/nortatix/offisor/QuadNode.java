package com.nortatix.offisor;

/** The public interface for nodes in the map as quad-tree.
*/
public interface QuadNode extends ModeConstants
{
/**
 * Corners are returned as Coordinate2. QuadNodeV declares the same shape with CornerPoint.
 */
public Coordinate2 getNorthWest();

public Coordinate2 getSouthWest();

public Coordinate2 getSouthEast();

public Coordinate2 getNorthEast();

public void setParent( QuadNode parent );

public void setChildren( Coordinate2 n, Coordinate2 n2, 
                         Coordinate2 sw, Coordinate2 ne );
}
// end of QuadNode.java
