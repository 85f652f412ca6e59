package com.nortatix.offisor;

public class DefaultFloatRectangle extends FloatRectangle {
    public DefaultFloatRectangle(float x, float y, float width, float height) {
        // Adds no state and passes the values to FloatRectangle unchanged.
        super(x, y, width, height);
    }
}
