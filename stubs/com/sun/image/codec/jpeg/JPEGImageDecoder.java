package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in (see JPEGCodec): reads a JPEG stream with the ImageIO JPEG reader.
 */
public class JPEGImageDecoder
{
  private InputStream in;

  JPEGImageDecoder(InputStream in)
  {
    this.in = in;
  }

  public BufferedImage decodeAsBufferedImage() throws IOException
  {
    ImageReader reader = ImageIO.getImageReadersByFormatName("jpeg").next();
    ImageInputStream input = ImageIO.createImageInputStream(in);
    try
    {
      reader.setInput(input, true);
      return reader.read(0);
    }
    finally
    {
      reader.dispose();
      // Drops the cache; the stream read from stays open.
      input.close();
    }
  }
}
