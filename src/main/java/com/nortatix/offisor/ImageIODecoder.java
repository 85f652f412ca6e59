/*
 * Decodes an image stream with one ImageIO ImageReader, given at construction or through
 * setReader, and wraps only the first image in an AwtImageWrapper. canDecode always answers false
 * and getHeaders returns null.
 */
package com.nortatix.offisor;

import com.nortatix.core.Strings;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class ImageIODecoder implements ImageDecoder
{
  private ImageReader reader;

  public ImageIODecoder()
  {
    this.reader=null;
  }

  /**
   * Accepts null or an ImageReader; any other object fails with InstantiationException.
   */
  public ImageIODecoder(Object reader)
    throws InstantiationException
  {
    if ((reader != null) && !(reader instanceof ImageReader))
      throw new InstantiationException("ImageReader " + reader + " is not an instance of " + ImageReader.class.getName());

    this.reader=(ImageReader)reader;
  }

  public boolean canDecode(byte[] buffer)
  {
    return(false);
  }

  public DrawableImage decode(InputStream source)
    throws IOException
  {
    if (reader == null)
      throw new IOException("ImageReader is null");

    try
    {
      ImageInputStream input=ImageIO.createImageInputStream(source);
      DrawableImage     result=null;

      // The reader keeps its input as state, so setting the input and reading happen as one step
      // under the reader's lock.
      synchronized (reader)
      {
        try
        {
          reader.setInput(input, true);
          result=new AwtImageWrapper(reader.read(0));
        }
        finally
        {
          if (input != null)
            input.close();
        }
      }

      return(result);
    }
    catch (Exception e)
    {
      // Every failure, including an IOException, is rethrown as a new IOException carrying only
      // the text from Strings.toString.
      throw new IOException(Strings.toString(e));
    }
  }

  public byte[][] getHeaders()
  {
    return(null);
  }

  public String toString()
  {
    return("ImageIODecoder");
  }

  public void setReader(ImageReader reader)
  {
    this.reader=reader;
  }
}
