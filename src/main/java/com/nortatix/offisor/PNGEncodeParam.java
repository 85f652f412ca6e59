package com.nortatix.offisor;

import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.util.zip.Deflater;

/**
 * How PNGImageWriter writes an image: its PNG colour type, the row filter and the deflate level.
 */
public class PNGEncodeParam
{
  /** PNG colour types. */
  public static final int TYPE_RGB = 2, TYPE_PALETTE = 3, TYPE_RGB_ALPHA = 6;

  /** Row filters: none, the row above, the average of the left pixel and the one above. */
  public static final int FILTER_NONE = 0, FILTER_UP = 2, FILTER_AVERAGE = 3;

  private int colorType;
  private int filter = FILTER_NONE;
  private int compressionLevel = Deflater.DEFAULT_COMPRESSION;

  private PNGEncodeParam(int colorType)
  {
    this.colorType = colorType;
  }

  /**
   * Returns the parameters for an image: a palette image for an index colour model, else RGB
   * with or without alpha.
   */
  public static PNGEncodeParam forImage(RenderedImage image)
  {
    if (image.getColorModel() instanceof IndexColorModel)
      return new PNGEncodeParam(TYPE_PALETTE);
    return new PNGEncodeParam(image.getColorModel().hasAlpha() ? TYPE_RGB_ALPHA : TYPE_RGB);
  }

  public int getColorType()
  {
    return colorType;
  }

  public int getFilter()
  {
    return filter;
  }

  public void setFilter(int filter)
  {
    this.filter = filter;
  }

  public int getCompressionLevel()
  {
    return compressionLevel;
  }

  /**
   * Sets the Deflater level, 0 to 9, or -1 for its default.
   */
  public void setCompressionLevel(int level)
  {
    compressionLevel = level;
  }
}
