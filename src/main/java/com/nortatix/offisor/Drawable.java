package com.nortatix.offisor;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * An interface for objects that can paint themselves.
 */
public interface Drawable {
	/**
	 * Painting a drawable object.
	 */
	void paint(Graphics2D g2d);

	/**
	 * Painting a drawable object into the given viewport.
	 */
	void paint(Graphics2D g2d, Rectangle2D viewport);
}
