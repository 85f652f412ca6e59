/*
 * Abstract rectangle read through four getters and written through setAll. isEmpty treats all four
 * edges at zero as empty, and toString prints the edges as left, top, right, bottom. The nested
 * Double and Float subclasses store the edges in a four-slot array ordered top, bottom, left,
 * right, and Float narrows each value to float on the way in.
 */
package com.nortatix.offisor;

public abstract class DoubleRect implements DoubleRegion {

    public DoubleRect() {
    }

    public DoubleRect(double left, double right, double top, double bottom) {
        setAll(left, right, top, bottom);
    }

    /**
     * Exact comparison: -0.0 also equals zero here, while any nonzero edge makes the rectangle
     * non-empty.
     */
    public boolean isEmpty() {
        return getLeft() == 0d && getTop() == 0d &&
                getRight() == 0d && getBottom() == 0d;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        if (!isEmpty()) {
            buffer.append(getLeft());
            buffer.append(",");
            buffer.append(getTop());
            buffer.append(",");
            buffer.append(getRight());
            buffer.append(",");
            buffer.append(getBottom());
        }
        buffer.append("]");
        return buffer.toString();
    }

    public abstract double getBottom();

    public abstract double getLeft();

    public abstract double getTop();

    public abstract double getRight();

    /** Convenience method returning left plus top.
      */
    public double getLeftPlusTop() {
        return getLeft() + getTop();
    }

    /** Convenience method returning right plus bottom
      */
    public double getRightPlusBottom() {
        return getRight() + getBottom();
    }

    /** Copies all properties of the source rectangle into this rectangle.
      */
    public void copyFrom(DoubleRegion other) {
        // other must be non-null. Its edges are read through the interface getters, so any
        // DoubleRegion can be copied.
        setAll(other.getLeft(), other.getRight(),
               other.getTop(), other.getBottom());
    }

    public abstract void setAll(double left, double right,
                        double top, double bottom);

    public static class Double
    extends DoubleRect {
        public double[] values;

        /**
         * Arguments go straight to setAll, so x0 is left, x1 right, x2 top and x3 bottom.
         */
        public Double(double x0,
                     double x1,
                     double x2,
                     double x3) {
            setAll(x0, x1, x2, x3);
        }

        /**
         * Checks values before the getters index it.
         */
        public boolean isEmpty() {
            return values == null || super.isEmpty();
        }

        public double getBottom() {
            return values[1];
        }

        public double getLeft() {
            return values[2];
        }

        public double getTop() {
            return values[0];
        }

        public double getRight() {
            return values[3];
        }

        /**
         * Allocates the array on first use and reuses it on later calls.
         */
        public void setAll(double left, double right, double top, double bottom) {
            if (values == null) {
                values = new double[4];
            }
            values[2] = left;
            values[3] = right;
            values[0] = top;
            values[1] = bottom;
        }
    }

    public static class Float
    extends DoubleRect {
        public float[] values;

        public Float(float x0,
                     float x1,
                     float x2,
                     float x3) {
            setAll(x0, x1, x2, x3);
        }

        public boolean isEmpty() {
            return values == null || super.isEmpty();
        }

        public double getBottom() {
            return values[1];
        }

        public double getLeft() {
            return values[2];
        }

        public double getTop() {
            return values[0];
        }

        public double getRight() {
            return values[3];
        }

        /**
         * Each edge is cast to float, so a value such as 0.1 reads back as the nearest float, not
         * the original double.
         */
        public void setAll(double left, double right, double top, double bottom) {
            if (values == null) {
                values = new float[4];
            }
            values[2] = (float)left;
            values[3] = (float)right;
            values[0] = (float)top;
            values[1] = (float)bottom;
        }
    }
}

/* end of file */
