package com.nortatix.offisor;

import java.awt.geom.Rectangle2D;

/**
 * Abstract base for the rectangle classes of this package.
 */
public abstract class AbstractRectangle extends Rectangle2D {
}
