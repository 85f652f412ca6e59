package com.nortatix.offisor;

import java.awt.Graphics2D;
import java.awt.image.RenderedImage;

/**
 * This interface adds a few methods to the RenderedImage and DrawableImage interface necessary to
 * be able to raster images.
 */
public interface RasterImage extends DrawableImage, RenderedImage {
	/**
	 * Creates a graphics for this raster image.
	 */
	public Graphics2D createGraphics();

	/**
	 * Indicates whether the alpha component of the rgb values is premultiplied to the rgb ones.
	 */
	public boolean isAlphaPremultiplied();

	/**
	 * Sets the color of a pixel.
	 */
	public void setRGB(int x, int y, int rgb);
}
