package com.nortatix.offisor;

public class DoubleRect$2
extends com.nortatix.offisor.DoubleRect {
    /**
     * Same layout as the double-backed variant but with float storage, so precision is lost. For
     * example, 0.1 reads back as 0.10000000149011612.
     */
    public float[] values;

    public DoubleRect$2(float x0,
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

    public void setAll(double left, double right, double top, double bottom) {
        if (values == null) {
            values = new float[4];
        }
        // Narrowing casts: values beyond float range become infinity.
        values[2] = (float)left;
        values[3] = (float)right;
        values[0] = (float)top;
        values[1] = (float)bottom;
    }
}
