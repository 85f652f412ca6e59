/*
 * Encodes with the ImageIO JPEG writer and takes only the quality from the parameters, whereas the
 * com.sun encoder used its own native codec.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Stand-in (see JPEGCodec): writes images as JPEG with the ImageIO JPEG writer.
 */
public class JPEGImageEncoder
{
  private OutputStream out;
  private JPEGEncodeParam param;

  JPEGImageEncoder(OutputStream out, JPEGEncodeParam param)
  {
    this.out = out;
    this.param = param;
  }

  public void encode(BufferedImage image) throws IOException
  {
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    ImageWriteParam p = writer.getDefaultWriteParam();
    p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    p.setCompressionQuality(param.quality);
    ImageOutputStream output = ImageIO.createImageOutputStream(out);
    try
    {
      writer.setOutput(output);
      writer.write(null, new IIOImage(image, null, null), p);
    }
    finally
    {
      writer.dispose();
      // Writes the cached bytes through; out stays open.
      output.close();
    }
  }
}
