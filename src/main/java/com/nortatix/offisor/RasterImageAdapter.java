package com.nortatix.offisor;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Presents a raster and its color model as a <code>RenderedImage</code>, so that raster data can
 * go wherever an image is expected.
 */
public class RasterImageAdapter extends BufferedImage
{
	public RasterImageAdapter(Raster data, ColorModel colorModel)
	{
		super(colorModel, toWritable(data), colorModel.isAlphaPremultiplied(), null);
	}

	/**
	 * An image raster must be writable and start at 0,0, so any other raster is copied into one
	 * that is.
	 */
	private static WritableRaster toWritable(Raster data)
	{
		if (data instanceof WritableRaster && data.getMinX() == 0 && data.getMinY() == 0)
			return (WritableRaster)data;
		WritableRaster copy = data.createCompatibleWritableRaster(data.getWidth(), data.getHeight());
		copy.setRect(-data.getMinX(), -data.getMinY(), data);
		return copy;
	}
}
