/*
 * Holds four Point2 bounds in an array whose slots are right 0, left 1, top 2 and bottom 3. The
 * getters and setBounds translate between these names and slots, so they must change together. A
 * null array means empty, and setting all four bounds to null restores that state. toString prints
 * the bounds as top, right, bottom, left.
 */
package com.nortatix.offisor;

public class CellQuad implements Region2 {

    public Point2[] cells;

    public CellQuad() {
    }

    public CellQuad(Point2 top, Point2 right,
            Point2 bottom, Point2 left) {
        // setBounds takes top, bottom, right, left, so the arguments are reordered to match by
        // name.
        setBounds(top, bottom, right, left);
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        if (!isEmpty()) {
            buffer.append(getTop());
            buffer.append(",");
            buffer.append(getRight());
            buffer.append(",");
            buffer.append(getBottom());
            buffer.append(",");
            buffer.append(getLeft());
        }
        buffer.append("]");
        return buffer.toString();
    }

    public boolean isEmpty() {
        return cells == null;
    }

    public Point2 getLeft() {
        return cells == null ? null : cells[1];
    }

    public Point2 getBottom() {
        return cells == null ? null : cells[3];
    }

    public Point2 getRight() {
        return cells == null ? null : cells[0];
    }

    public Point2 getTop() {
        return cells == null ? null : cells[2];
    }

    /**
     * A null source clears the quad instead of copying.
     */
    public void copyFrom(Region2 source) {
        if (source != null) {
            setBounds(source.getTop(), source.getBottom(), source.getRight(), source.getLeft());
        } else {
            cells = null;
        }
    }

    public void setBounds(Point2 top, Point2 bottom,
            Point2 right, Point2 left) {
        if (top == null && right == null && bottom == null && left == null) {
            cells = null;
        } else {
            if (cells == null) {
                cells = new Point2[4];
            }
            cells[2] = top;
            cells[0] = right;
            cells[3] = bottom;
            cells[1] = left;
        }
    }
}

/* End of file */
