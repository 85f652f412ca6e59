package com.nortatix.offisor;

import com.nortatix.core.Strings;
import com.sun.jimi.core.Jimi;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images of one MIME type through the Jimi library.
 *
 * @see JimiEncoder
 */
public final class JimiDecoder implements ImageDecoder
{
  private String mimeType;

  public JimiDecoder(String mimeType)
  {
    this.mimeType = mimeType;
  }

  /**
   * Always false: Jimi decoders are chosen by MIME type only.
   */
  public boolean canDecode(byte[] header)
  {
    return false;
  }

  public DrawableImage decode(InputStream in) throws IOException
  {
    Image image;
    try
    {
      image = Jimi.getImage(in, mimeType);
    }
    catch (Exception e)
    {
      throw new IOException("JimiDecoder:decode:" + Strings.toString(e));
    }
    if (image == null)
      throw new IOException("JimiDecoder:decode:No " + mimeType + " image");
    return new AwtImageWrapper(image);
  }

  public byte[][] getHeaders()
  {
    return null;
  }

  public String toString()
  {
    return "JimiDecoder";
  }
}
