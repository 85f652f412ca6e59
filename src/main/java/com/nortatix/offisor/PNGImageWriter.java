package com.nortatix.offisor;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes an image as a PNG file of 8-bit samples: the signature, IHDR, for a palette image PLTE
 * and tRNS, the IDAT chunks through PngIdatOutputStream, and IEND.
 *
 * @see PNGEncodeParam
 */
public class PNGImageWriter
{
  private static final byte[] SIGNATURE = {(byte) 137, 'P', 'N', 'G', '\r', '\n', 26, '\n'};

  /** Data bytes per IDAT chunk. */
  private static final int IDAT_SIZE = 0x8000;

  private OutputStream out;
  private PNGEncodeParam param;

  public PNGImageWriter(OutputStream out, PNGEncodeParam param)
  {
    this.out = out;
    this.param = param;
  }

  /**
   * Writes the image; the stream is left open.
   */
  public void encode(RenderedImage image) throws IOException
  {
    int width = image.getWidth(), height = image.getHeight();
    int type = param.getColorType();
    int bpp = type == PNGEncodeParam.TYPE_PALETTE ? 1 : type == PNGEncodeParam.TYPE_RGB ? 3 : 4;

    out.write(SIGNATURE);
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    writeInt(data, width);
    writeInt(data, height);
    data.write(8);
    data.write(type);
    // Deflate compression, adaptive filter method, no interlace
    data.write(0);
    data.write(0);
    data.write(0);
    writeChunk("IHDR", data);

    ColorModel cm = image.getColorModel();
    if (type == PNGEncodeParam.TYPE_PALETTE)
    {
      IndexColorModel icm = (IndexColorModel) cm;
      int size = icm.getMapSize();
      // tRNS holds the alphas up to the last entry that is not opaque.
      int alphas = 0;
      for (int i = 0; i < size; i++)
      {
        int rgb = icm.getRGB(i);
        data.write(rgb >> 16);
        data.write(rgb >> 8);
        data.write(rgb);
        if ((rgb >>> 24) != 255)
          alphas = i + 1;
      }
      writeChunk("PLTE", data);
      if (alphas > 0)
      {
        for (int i = 0; i < alphas; i++)
          data.write(icm.getAlpha(i));
        writeChunk("tRNS", data);
      }
    }

    Deflater deflater = new Deflater(param.getCompressionLevel());
    DeflaterOutputStream idat = new DeflaterOutputStream(new PngIdatOutputStream(out, IDAT_SIZE), deflater);
    Raster raster = image.getData();
    int x0 = raster.getMinX(), y0 = raster.getMinY();
    int filter = param.getFilter();
    byte[] row = new byte[width * bpp], prior = new byte[width * bpp], line = new byte[width * bpp];
    Object pixel = null;
    for (int y = 0; y < height; y++)
    {
      for (int x = 0, i = 0; x < width; x++)
      {
        if (type == PNGEncodeParam.TYPE_PALETTE)
        {
          row[i++] = (byte) raster.getSample(x0 + x, y0 + y, 0);
          continue;
        }
        pixel = raster.getDataElements(x0 + x, y0 + y, pixel);
        int argb = cm.getRGB(pixel);
        row[i++] = (byte) (argb >> 16);
        row[i++] = (byte) (argb >> 8);
        row[i++] = (byte) argb;
        if (bpp == 4)
          row[i++] = (byte) (argb >>> 24);
      }
      // Each filter takes the raw bytes of this row and the one above; above the first row lie
      // zeros.
      for (int i = 0; i < line.length; i++)
      {
        int left = i >= bpp ? row[i - bpp] & 0xff : 0;
        int up = prior[i] & 0xff;
        if (filter == PNGEncodeParam.FILTER_UP)
          line[i] = (byte) (row[i] - up);
        else if (filter == PNGEncodeParam.FILTER_AVERAGE)
          line[i] = (byte) (row[i] - ((left + up) >> 1));
        else
          line[i] = row[i];
      }
      idat.write(filter);
      idat.write(line);
      byte[] swap = prior;
      prior = row;
      row = swap;
    }
    // Closing writes the last IDAT chunk but leaves out open.
    idat.close();
    deflater.end();
    writeChunk("IEND", data);
    out.flush();
  }

  /**
   * Writes the chunk with the bytes collected in data, and empties data.
   */
  private void writeChunk(String type, ByteArrayOutputStream data) throws IOException
  {
    byte[] typeBytes = type.getBytes("US-ASCII");
    byte[] bytes = data.toByteArray();
    writeInt(out, bytes.length);
    out.write(typeBytes);
    out.write(bytes);
    int crc = Crc32.update(-1, typeBytes, 0, typeBytes.length);
    crc = Crc32.update(crc, bytes, 0, bytes.length);
    writeInt(out, ~crc);
    data.reset();
  }

  private static void writeInt(OutputStream out, int value) throws IOException
  {
    out.write(value >> 24);
    out.write(value >> 16);
    out.write(value >> 8);
    out.write(value);
  }
}
