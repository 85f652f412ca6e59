/*
 * Alignment codes numbered 0 to 4, from none through justify, and a default four-value bounds
 * array for implementing classes.
 */
package com.nortatix.offisor;

public interface LayoutConstants {

// Alignment constants.
public static final int ALIGN_NONE = 0;
public static final int ALIGN_LEFT = 1;
public static final int ALIGN_CENTER = 2;
public static final int ALIGN_RIGHT = 3;
public static final int ALIGN_JUSTIFY = 4;

/** Default bounds array. */
public static final float[] DEFAULT_BOUNDS = { 0, 0, 10, 10 };

}
