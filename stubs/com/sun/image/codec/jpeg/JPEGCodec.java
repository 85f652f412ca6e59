package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the JPEG codec that older JDKs shipped in com.sun.image.codec.jpeg and that is no
 * longer served. It holds only the members that com.nortatix.graphics.codec.JPEGEncoder and
 * JPEGDecoder call, and does the work with the JPEG reader and writer of javax.imageio.
 */
public class JPEGCodec
{
  private JPEGCodec()
  {
  }

  public static JPEGImageDecoder createJPEGDecoder(InputStream in)
  {
    return new JPEGImageDecoder(in);
  }

  /**
   * Returns the parameters for encoding the image: quality 0.75.
   */
  public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image)
  {
    return new JPEGEncodeParam();
  }

  public static JPEGImageEncoder createJPEGEncoder(OutputStream out, JPEGEncodeParam param)
  {
    return new JPEGImageEncoder(out, param);
  }
}
