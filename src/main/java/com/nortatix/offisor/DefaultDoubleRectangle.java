package com.nortatix.offisor;

public class DefaultDoubleRectangle extends DoubleRectangle {
    public DefaultDoubleRectangle(double x, double y, double width, double height) {
        // Adds no state and passes the values to DoubleRectangle unchanged.
        super(x, y, width, height);
    }
}
