package com.nortatix.offisor;

import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;

/**
 * This interface defines a way to get raster data from an unknown source.
 */
 
public interface ImageSource
{
  public Duplicable getParams();
  public void setParams(Duplicable params);
  public MarkableDataInput getInfo();
  public int getCount() throws IOException;
  public Raster getRaster() throws IOException;
  /**
   * The indexed forms select one of several images; the plain forms take no index.
   */
  public Raster getRaster(int n) throws IOException;
  public RenderedImage getImage() throws IOException;
  public RenderedImage getImage(int n) throws IOException;
}
