package com.nortatix.offisor;

import java.awt.geom.Rectangle2D;

public class DefaultFloatRectangle extends Rectangle2D.Float {
    public DefaultFloatRectangle(float x, float y, float width, float height) {
        // Adds no state and passes the values to Rectangle2D.Float unchanged.
        super(x, y, width, height);
    }
}
