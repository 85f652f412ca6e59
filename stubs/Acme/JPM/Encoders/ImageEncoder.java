package Acme.JPM.Encoders;

import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the base class of the Acme image encoders, a library that is not served. It holds
 * only what com.nortatix.graphics.codec.GIFEncoder calls: the (ImageProducer, OutputStream)
 * constructor of a subclass, and encode(), which GIFEncoder finds on this class by reflection.
 */
public abstract class ImageEncoder
{
  private ImageProducer producer;
  protected OutputStream out;

  public ImageEncoder(ImageProducer producer, OutputStream out)
  {
    this.producer = producer;
    this.out = out;
  }

  /**
   * Fetches the pixels of the producer and writes the image.
   */
  public void encode() throws IOException
  {
    PixelGrabber grabber = new PixelGrabber(Toolkit.getDefaultToolkit().createImage(producer), 0, 0, -1, -1, true);
    try
    {
      if (!grabber.grabPixels())
        throw new IOException("ImageEncoder:encode:Image fetch failed, status " + grabber.getStatus());
    }
    catch (InterruptedException e)
    {
      throw new IOException("ImageEncoder:encode:Interrupted");
    }
    encodePixels(grabber.getWidth(), grabber.getHeight(), (int[]) grabber.getPixels());
    out.flush();
  }

  /**
   * Writes the image from its ARGB pixels, row by row.
   */
  protected abstract void encodePixels(int width, int height, int[] argb) throws IOException;
}
