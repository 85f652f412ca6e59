package com.nortatix.offisor;

import java.awt.geom.PathIterator;

/**
 * Facts about the segments that a <code>PathIterator</code> returns.
 */
public class PathSegments {
    /**
     * Returns how many points a segment of the given type holds, and so how many coordinate pairs
     * <code>currentSegment</code> fills.
     */
    public static int pointCount(int segmentType) {
        switch (segmentType) {
            case PathIterator.SEG_MOVETO:
            case PathIterator.SEG_LINETO:
                return 1;
            case PathIterator.SEG_QUADTO:
                return 2;
            case PathIterator.SEG_CUBICTO:
                return 3;
            default:
                return 0;
        }
    }
}
