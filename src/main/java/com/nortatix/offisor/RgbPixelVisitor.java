package com.nortatix.offisor;

import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;

/** An abstract image pixel visitor that passes the RGB value of each pixel to
		{@link #consumeRgb(int) consumeRgb}. */
public abstract class RgbPixelVisitor
		extends IndexedImageFilter
	{
	public abstract void consumeRgb(int d);

	public RgbPixelVisitor()
    { argb = -1; }
  public RgbPixelVisitor(int argb)
    { super(argb); }


  /**
   * Pixels are visited row by row, left to right, with i as y and j as x. The pixel buffer is
   * reused by getDataElements between calls.
   */
  public @Override void visitImage(RenderedImage image)
    {
    ColorModel colorModel = image.getColorModel();
		Raster raster = image.getData();
    int columns = raster.getWidth();
    int rows = raster.getHeight();

		Object pixel = null;
		for(int i = 0; i < rows; i++)
      for(int j = 0; j < columns; j++)
        {
				pixel = raster.getDataElements(j,i,pixel);
        consumeRgb(colorModel.getRGB(pixel));
				}
		}
	}
