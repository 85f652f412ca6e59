package com.nortatix.offisor;

import java.awt.color.ColorSpace;

/**
 * A colour model of one colour sample and an optional alpha sample packed into each pixel, such
 * as the 5-bit grey of PhotoEd images. The grey value is spread over red, green and blue.
 */
public class PackedColorModel extends java.awt.image.PackedColorModel
{
  public PackedColorModel(ColorSpace space, int bits, int colorMask, int alphaMask, boolean isAlphaPremultiplied,
                          int transparency, int transferType)
  {
    super(space, bits, new int[] {colorMask}, alphaMask, isAlphaPremultiplied, transparency, transferType);
  }

  public int getRed(int pixel)
  {
    return scaled(pixel, 0);
  }

  public int getGreen(int pixel)
  {
    return scaled(pixel, 0);
  }

  public int getBlue(int pixel)
  {
    return scaled(pixel, 0);
  }

  public int getAlpha(int pixel)
  {
    return getNumComponents() > 1 ? scaled(pixel, 1) : 255;
  }

  /**
   * Returns the sample of the component in 0..255.
   */
  private int scaled(int pixel, int component)
  {
    int mask = getMask(component);
    int max = mask >>> Integer.numberOfTrailingZeros(mask);
    return ((pixel & mask) >>> Integer.numberOfTrailingZeros(mask)) * 255 / max;
  }
}
