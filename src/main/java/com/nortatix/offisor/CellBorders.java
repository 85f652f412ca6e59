/*
 * Holds four Point2 values in the fixed slots top, right, bottom, left. A null array stands for no
 * borders at all.
 */
package com.nortatix.offisor;

public class CellBorders {

    public Point2[] cells;

    public CellBorders() {
    }

    public CellBorders(Point2 top, Point2 right,
            Point2 bottom, Point2 left) {
        setChildren(top, right, bottom, left);
    }

    /**
     * Prints "[]" when empty, otherwise the four slots in top, right, bottom, left order.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        if (cells != null) {
            buffer.append(cells[0]);
            buffer.append(",");
            buffer.append(cells[1]);
            buffer.append(",");
            buffer.append(cells[2]);
            buffer.append(",");
            buffer.append(cells[3]);
        }
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Four nulls release the array, so isEmpty becomes true. Otherwise the existing array is
     * reused and overwritten.
     */
    public void setChildren(Point2 top, Point2 right,
            Point2 bottom, Point2 left) {
        if (top == null && right == null && bottom == null && left == null) {
            cells = null;
        } else {
            if (cells == null) {
                cells = new Point2[4];
            }
            cells[0] = top;
            cells[1] = right;
            cells[2] = bottom;
            cells[3] = left;
        }
    }

    public boolean isEmpty() {
        return cells == null;
    }
}

/* End of file */
