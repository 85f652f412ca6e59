package com.nortatix.offisor;

/**
 * Abstract base for the rectangle classes of this package.
 */
public abstract class AbstractRectangle extends Rectangle2 {
}
