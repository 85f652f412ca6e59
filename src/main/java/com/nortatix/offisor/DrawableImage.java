package com.nortatix.offisor;

import java.awt.Graphics;
import java.awt.image.ImageObserver;

/**
 * An image that draws itself, at its own size or scaled, and tells its size. The image decoders
 * return it, and CodecFactory encodes it.
 *
 * @see AwtImageWrapper
 * @see ScalableImage
 */
public interface DrawableImage
{
  /**
   * Draws the image with its upper left corner at x,y. Returns false while its pixels are still
   * loading; the observer is told when they are.
   */
  public boolean drawImage(Graphics g, int x, int y, ImageObserver observer);

  /**
   * Draws the image scaled to width and height.
   */
  public boolean drawImageScaled(Graphics g, int x, int y, int width, int height, ImageObserver observer);

  /**
   * Returns the width, or -1 while it is not known yet; the observer is told when it is.
   */
  public int getWidth(ImageObserver observer);

  public int getHeight(ImageObserver observer);

  /**
   * Returns the width, waiting for it if need be.
   */
  public int getWidth();

  public int getHeight();

  /**
   * Returns a copy of the image scaled to the given size in pixels.
   */
  public DrawableImage scale(float width, float height);
}
