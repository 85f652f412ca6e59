/*
 * Declares an encoder that writes a rendered image, or a raster with its color model, to its
 * output stream under replaceable encoder settings.
 */
package com.nortatix.offisor;

import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

public interface ImageEncoder
{


  public EncoderSettings getSettings();
  public void setSettings(EncoderSettings settings);
  public OutputStream getOutputStream();
  public void writeRaster(Raster ras, ColorModel cm) throws IOException;
  public void writeImage(RenderedImage ri) throws IOException ;

};
