package com.nortatix.offisor;

/**
 * This interface defines color constants.
 */
public interface Colors
    extends GraphicsConstants, ElementConstants {
    /**
     * Black constant.
     */
    public static final String BLACK = "rgb(0,0,0)";
    /**
     * White constant.
     */
    public static final String WHITE = "rgb(255,255,255)";
}
