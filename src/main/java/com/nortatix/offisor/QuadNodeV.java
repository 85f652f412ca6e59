package com.nortatix.offisor;

/** The public interface for nodes in the map as quad-tree.
*/
public interface QuadNodeV extends TreeNode
{
/**
 * Same shape as QuadNode, but with CornerPoint corners and a TreeNode base.
 */
CornerPoint getNorthWest();

CornerPoint getSouthWest();

CornerPoint getSouthEast();

CornerPoint getNorthEast();

public void setParent( QuadNodeV parent );

public void setChildren( CornerPoint n, CornerPoint n2, 
                         CornerPoint sw, CornerPoint ne );
}
// end of QuadNodeV.java
