package com.nortatix.offisor;

import java.awt.geom.Rectangle2D;

public class DefaultDoubleRectangle extends Rectangle2D.Double {
    public DefaultDoubleRectangle(double x, double y, double width, double height) {
        // Adds no state and passes the values to Rectangle2D.Double unchanged.
        super(x, y, width, height);
    }
}
