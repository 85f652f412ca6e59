/*
 * Writes the ARGB pixels as a GIF with the ImageIO writer, mapping pixels under half alpha to one
 * transparent palette entry, whereas the Acme encoder compresses with its own LZW code.
 */
package Acme.JPM.Encoders;

import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Acme GIF encoder (see ImageEncoder). It writes the image, which may hold at
 * most 256 colours, with the ImageIO GIF writer; pixels less than half opaque become the one
 * transparent colour.
 */
public class GifEncoder extends ImageEncoder
{
  public GifEncoder(ImageProducer producer, OutputStream out)
  {
    super(producer, out);
  }

  protected void encodePixels(int width, int height, int[] argb) throws IOException
  {
    HashMap colors = new HashMap();
    int[] palette = new int[256];
    int transparent = -1;
    byte[] indexes = new byte[argb.length];
    for (int i = 0; i < argb.length; i++)
    {
      int color = (argb[i] >>> 24) < 0x80 ? 0 : argb[i] | 0xff000000;
      Integer index = (Integer) colors.get(color);
      if (index == null)
      {
        if (colors.size() == 256)
          throw new IOException("GifEncoder:encode:Too many colors");
        index = colors.size();
        colors.put(color, index);
        palette[index] = color;
        if (color == 0)
          transparent = index;
      }
      indexes[i] = (byte) index.intValue();
    }
    int size = Math.max(colors.size(), 2);
    byte[] r = new byte[size], g = new byte[size], b = new byte[size];
    for (int i = 0; i < size; i++)
    {
      r[i] = (byte) (palette[i] >> 16);
      g[i] = (byte) (palette[i] >> 8);
      b[i] = (byte) palette[i];
    }
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED,
                                            new IndexColorModel(8, size, r, g, b, transparent));
    WritableRaster raster = image.getRaster();
    raster.setDataElements(0, 0, width, height, indexes);
    if (!ImageIO.write(image, "gif", out))
      throw new IOException("GifEncoder:encode:No GIF writer");
  }
}
