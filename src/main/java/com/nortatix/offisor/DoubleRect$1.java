package com.nortatix.offisor;

public class DoubleRect$1
extends com.nortatix.offisor.DoubleRect {
    /**
     * Stores top, bottom, left and right at indices 0 to 3. It stays null until setAll first runs.
     */
    public double[] values;

    /**
     * Arguments are left, right, top, bottom and are passed straight to setAll.
     */
    public DoubleRect$1(double x0,
                 double x1,
                 double x2,
                 double x3) {
        setAll(x0, x1, x2, x3);
    }

    public boolean isEmpty() {
        // The getters index values directly, so isEmpty checks for null before delegating.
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
