package com.sun.jimi.core;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in for the Jimi image library, which is no longer served. It holds only the members that
 * com.nortatix.offisor.CodecFactory calls by reflection and that JimiEncoder and JimiDecoder
 * call, and hands the work to javax.imageio: the types it knows are the ones ImageIO knows.
 */
public class Jimi
{
  private Jimi()
  {
  }

  public static String[] getDecoderTypes()
  {
    return ImageIO.getReaderMIMETypes();
  }

  public static String[] getEncoderTypes()
  {
    return ImageIO.getWriterMIMETypes();
  }

  /**
   * Returns the reader for the MIME type, or null if there is none.
   */
  public static ImageReader createTypedJimiReader(String mimeType)
  {
    Iterator readers = ImageIO.getImageReadersByMIMEType(mimeType);
    return readers.hasNext() ? (ImageReader) readers.next() : null;
  }

  /**
   * Returns the writer for the MIME type, or null if there is none.
   */
  public static ImageWriter createTypedJimiWriter(String mimeType)
  {
    Iterator writers = ImageIO.getImageWritersByMIMEType(mimeType);
    return writers.hasNext() ? (ImageWriter) writers.next() : null;
  }

  /**
   * Reads an image of any known type, or returns null if no reader knows the data.
   */
  public static Image getImage(InputStream in) throws IOException
  {
    return ImageIO.read(in);
  }

  /**
   * Reads an image of the MIME type.
   */
  public static Image getImage(InputStream in, String mimeType) throws IOException
  {
    ImageReader reader = createTypedJimiReader(mimeType);
    if (reader == null)
      throw new IOException("Jimi:getImage:No decoder for " + mimeType);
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

  /**
   * Writes the image, which must be loaded, as the MIME type.
   */
  public static void putImage(String mimeType, Image image, OutputStream out) throws IOException
  {
    ImageWriter writer = createTypedJimiWriter(mimeType);
    if (writer == null)
      throw new IOException("Jimi:putImage:No encoder for " + mimeType);
    BufferedImage buffered;
    if (image instanceof BufferedImage)
    {
      buffered = (BufferedImage) image;
    }
    else
    {
      buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = buffered.createGraphics();
      g.drawImage(image, 0, 0, null);
      g.dispose();
    }
    ImageOutputStream output = ImageIO.createImageOutputStream(out);
    try
    {
      writer.setOutput(output);
      writer.write(buffered);
    }
    finally
    {
      writer.dispose();
      output.close();
    }
  }
}
