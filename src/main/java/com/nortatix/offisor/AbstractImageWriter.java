/*
 * Base for image encoders that keeps the target OutputStream and the EncoderSettings for
 * subclasses, which supply writeImage. writeRaster wraps a raster and its color model in a
 * RasterImageAdapter and passes it to writeImage, so a subclass only has to handle rendered
 * images.
 */
package com.nortatix.offisor;

import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

public abstract class AbstractImageWriter
implements ImageEncoder
{

	public AbstractImageWriter(OutputStream output, EncoderSettings settings)
	{
		this.output = output;
		this.settings = settings;
	}

	public EncoderSettings getSettings()
	{
		return settings;
	}

	public void setSettings(EncoderSettings settings)
	{
		this.settings = settings;
	}

	public OutputStream getOutputStream()
	{
		return output;
	}

	public abstract void writeImage(RenderedImage renderedimage)
	throws IOException;

	public void writeRaster(Raster data, ColorModel colorModel)
	throws IOException
	{
		RenderedImage image = new RasterImageAdapter(data, colorModel);
		writeImage(image);
	}

	public OutputStream output;
	public EncoderSettings settings;

}
