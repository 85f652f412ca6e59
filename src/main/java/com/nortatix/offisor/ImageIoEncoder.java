package com.nortatix.offisor;

import com.nortatix.core.Strings;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Encodes images through an ImageIO ImageWriter.
 *
 * @see ImageIODecoder
 */
public final class ImageIoEncoder extends ImageEncoder2
{
  private ImageWriter writer;

  /**
   * The writer is an Object so that callers can hand it on without linking to ImageIO.
   */
  public ImageIoEncoder(Object writer) throws InstantiationException
  {
    if (!(writer instanceof ImageWriter))
      throw new InstantiationException("ImageWriter " + writer + " is not an instance of " + ImageWriter.class.getName());

    this.writer = (ImageWriter) writer;
  }

  public void encode(RenderedImage image, EncodeOptions options, OutputStream out) throws IOException
  {
    try
    {
      ImageOutputStream output = ImageIO.createImageOutputStream(out);
      try
      {
        // The writer keeps per-output state, like the reader in ImageIODecoder.
        synchronized (writer)
        {
          try
          {
            writer.setOutput(output);
            writer.write(image);
          }
          finally
          {
            writer.setOutput(null);
          }
        }
      }
      finally
      {
        // Closing the image stream writes its cache through; out itself stays open.
        output.close();
      }
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException(Strings.toString(e));
    }
  }

  public String toString()
  {
    return ("ImageIoEncoder");
  }
}
