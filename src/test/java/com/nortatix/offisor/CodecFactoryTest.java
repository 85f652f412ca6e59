/*
 * Round-trips three sources through each image type CodecFactory writes: an ARGB picture, a
 * decoded JPEG photo and a decoded eight-colour GIF. Each result is read back with ImageIO within
 * a tolerance for that format, and then with CodecFactory, which must match ImageIO exactly. The
 * WMF output is taken apart record by record, and its bitmap must equal the BMP written just
 * before it. Further tests cover BMP palettes and compression, transparent palette entries, plain
 * PPM decoding, unknown types and wrapping a plain BufferedImage.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.core.NotFoundException;
import com.nortatix.graphics.codec.TestImages;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * CodecFactory writes images through the in-house encoders and reads them back.
 */
public class CodecFactoryTest
{
  /**
   * TYPES and ENCODERS are parallel: the encoder for TYPES[i] must have the simple class name
   * ENCODERS[i]. The WMF type comes after BMP because checkMetafile needs the BMP bytes of the
   * same source.
   */
  private static final String[] TYPES = {"image/png", "image/jpeg", "image/gif", "image/bmp", "application/x-msmetafile"};
  private static final String[] ENCODERS = {"LIBPNGEncoder", "JPEGEncoder", "GIFEncoder", "BMPEncoder", "WMFEncoder"};

  @Test
  public void encodesEachImageToEachFormatAndDecodesItBack() throws Exception
  {
    BufferedImage picture = TestImages.picture();
    // The photo is JPEG-encoded first, so the decoded photo is a DrawableImage and takes the
    // DrawableImage path of writeImage.
    DrawableImage photo = CodecFactory.readImage(new ByteArrayInputStream(TestImages.jpeg(TestImages.photo(200, 133))), "image/jpeg");
    DrawableImage gif = CodecFactory.readImage(new ByteArrayInputStream(TestImages.indexedGif()), "image/gif");
    assertEquals(160, gif.getWidth());
    Object[] sources = {picture, photo, gif};
    for (int i = 0; i < TYPES.length; i++)
      assertEquals(ENCODERS[i], CodecFactory.getImageEncoder(TYPES[i]).getClass().getSimpleName());

    for (Object source : sources)
    {
      // The sources that are not BufferedImages are converted once, and every format of that
      // source is compared with that conversion.
      BufferedImage expected = source == picture ? picture : (BufferedImage) CodecFactory.toBufferedImage((DrawableImage) source);
      byte[] bmp = null;
      for (String type : TYPES)
      {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The ARGB picture goes through the RenderedImage overload and the decoded images through
        // the DrawableImage overload, so both paths are tested.
        if (source instanceof RenderedImage)
          CodecFactory.writeImage((RenderedImage) source, out, type);
        else
          CodecFactory.writeImage((DrawableImage) source, out, type);
        byte[] bytes = out.toByteArray();
        String what = type + " of " + expected.getWidth() + "x" + expected.getHeight();
        if (type.equals("application/x-msmetafile"))
        {
          // bmp holds the bytes from the image/bmp step of the same source, so the order of TYPES
          // matters here.
          checkMetafile(bytes, bmp, expected);
          continue;
        }
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(bytes));
        assertEquals(what, expected.getWidth(), back.getWidth());
        assertEquals(what, expected.getHeight(), back.getHeight());
        double[] diff = TestImages.difference(expected, back);
        // PNG must be exact. JPEG may differ by a mean below 8, and GIF as well, but GIF may not
        // change any pixel's alpha by more than half.
        if (type.equals("image/png"))
          assertTrue(what, TestImages.equal(expected, back));
        else if (type.equals("image/jpeg"))
          assertTrue(what + " " + diff[0], diff[0] < 8);
        else if (type.equals("image/gif"))
          assertTrue(what + " " + diff[0] + " " + diff[1], diff[0] < 8 && diff[1] == 0);
        else
        {
          // Byte 30 is the low byte of the BMP compression field: 14 bytes of file header, then 16
          // into the info header. It should be 1 (RLE8) for the 8-colour GIF and 0 (uncompressed)
          // for the others.
          bmp = bytes;
          // No alpha in BMP: the transparent pixels get the default background, white.
          assertEquals(what, 0.0, diff[0], 0.0);
          // Row 190 lies in the transparent lower band of the picture, which BMP writes as the
          // white background.
          if (source == picture)
            assertEquals(0xffffffff, back.getRGB(10, 190));
          // Up to 256 exact colours give RLE8, more give uncompressed 24 bits.
          assertEquals(what, source == gif ? 1 : 0, bytes[30]);
        }

        // Decoding the same bytes with CodecFactory must give ImageIO's pixels exactly: zero mean
        // difference and no alpha flips.
        BufferedImage decoded = (BufferedImage) CodecFactory.toBufferedImage(CodecFactory.readImage(new ByteArrayInputStream(bytes), type));
        assertArrayEquals(what, new double[] {0, 0}, TestImages.difference(back, decoded), 0.0);
      }
    }
  }

  /**
   * Checks the header and records of a WMF, and that its bitmap is the BMP of the image.
   */
  private static void checkMetafile(byte[] wmf, byte[] bmp, BufferedImage expected)
  {
    // Reads the standard 18-byte WMF header in little-endian order: type 1, header size 9 words,
    // version 0x300, the file size in 16-bit words at offset 6, and the largest record size at
    // offset 12.
    ByteBuffer b = ByteBuffer.wrap(wmf).order(ByteOrder.LITTLE_ENDIAN);
    assertEquals(1, b.getShort(0));
    assertEquals(9, b.getShort(2));
    assertEquals(0x300, b.getShort(4));
    assertEquals(wmf.length, 2 * b.getInt(6));
    List<Integer> functions = new ArrayList<>();
    int pos = 18, largest = 0;
    // Each record starts with its size in 16-bit words and its function at offset 4. The step runs
    // after the body, so the final record of function 0 is also added, and pos then has to equal
    // the file length.
    for (int function = -1; function != 0; pos += 2 * b.getInt(pos))
    {
      // The mask reads the function as unsigned, so 0x0B41 compares correctly.
      function = b.getShort(pos + 4) & 0xffff;
      functions.add(function);
      largest = Math.max(largest, b.getInt(pos));
      if (function == 0x0B41)
      {
        // DIBSTRETCHBLT: source and target sizes, then the BMP without its file header
        assertEquals(expected.getHeight(), b.getShort(pos + 10));
        assertEquals(expected.getWidth(), b.getShort(pos + 12));
        // The bitmap starts 26 bytes into the record (6 of size and function, 4 of raster
        // operation, 16 of coordinates) and must equal the BMP with its 14-byte file header left
        // out.
        assertArrayEquals(Arrays.copyOfRange(bmp, 14, bmp.length), Arrays.copyOfRange(wmf, pos + 26, pos + 26 + bmp.length - 14));
      }
    }
    assertEquals(wmf.length, pos);
    assertEquals(largest, b.getInt(12));
    // The record order is fixed, ending with the function-0 record.
    assertEquals(Arrays.asList(0x103, 0x20B, 0x20C, 0x104, 0x107, 0x214, 0xB41, 0), functions);
  }

  @Test
  public void bmpWritesThePaletteIndexOfEachPixel() throws Exception
  {
    // Pairs of bit depth and width: 37 pixels at 1 bit fill 5 bytes, so rows need padding. 240 at
    // 4 bits and 50 at 8 bits test the other depths.
    int[] bitsWidths = {1, 37, 4, 240, 8, 50};
    for (int k = 0; k < bitsWidths.length; k += 2)
    {
      int bits = bitsWidths[k], width = bitsWidths[k + 1], size = 1 << bits;
      int[] rgbs = new int[size];
      for (int i = 0; i < size; i++)
        rgbs[i] = i == 0 ? 0xffffff : (i * 0x3b1f47 + 0x000080) & 0xffffff;
      java.awt.image.IndexColorModel cm = new java.awt.image.IndexColorModel(bits, size, rgbs, 0, false, -1, java.awt.image.DataBuffer.TYPE_BYTE);
      BufferedImage image = new BufferedImage(width, 20, bits == 8 ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_BYTE_BINARY, cm);
      for (int y = 0; y < 20; y++)
        for (int x = 0; x < width; x++)
          image.getRaster().setSample(x, y, 0, (x * 7 + y) % size);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // The 4-bit case asks for compression 0; the other depths leave it null and get the
      // encoder's default.
      CodecFactory.writeImage(image, "image/bmp", new ImageParameters(bits == 4 ? 0 : null, null, null), out);
      byte[] bytes = out.toByteArray();
      // Bytes 2 to 5 of a BMP hold the total file size in little-endian order, and they must match
      // the bytes actually written.
      assertEquals(bits + "-bit file size", bytes.length, ByteBuffer.wrap(bytes, 2, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
      BufferedImage back = ImageIO.read(new ByteArrayInputStream(bytes));
      for (int y = 0; y < 20; y++)
        for (int x = 0; x < width; x++)
          assertEquals(bits + "-bit " + x + "," + y, image.getRGB(x, y), back.getRGB(x, y));
    }
  }

  @Test
  public void bmpGivesTransparentPaletteEntriesTheBackgroundColour() throws Exception
  {
    Color background = new Color(0xff2000);
    // A 16- and a 256-entry palette whose entry 0 is transparent, and an ARGB picture that RLE8 quantizes
    int[][] cases = {{4, 0}, {8, 0}, {8, 1}, {32, 1}};
    for (int[] c : cases)
    {
      int bits = c[0];
      BufferedImage image;
      if (bits == 32)
        image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
      else
      {
        int size = 1 << bits;
        int[] argbs = new int[size];
        // Entry 0 is left as 0, which with hasAlpha true is fully transparent. Entry 1 is opaque
        // 0x000080, the colour drawn on the right half.
        for (int i = 1; i < size; i++)
          argbs[i] = 0xff000000 | (i == 1 ? 0x000080 : i * 0x010305);
        java.awt.image.IndexColorModel cm = new java.awt.image.IndexColorModel(bits, size, argbs, 0, true, -1, java.awt.image.DataBuffer.TYPE_BYTE);
        image = new BufferedImage(40, 20, bits == 8 ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_BYTE_BINARY, cm);
      }
      for (int y = 0; y < 20; y++)
        for (int x = 0; x < 40; x++)
          image.setRGB(x, y, x < 20 ? 0 : 0xff000080);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      CodecFactory.writeImage(image, "image/bmp", new ImageParameters(c[1], null, background), out);
      BufferedImage back = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
      String what = bits + " bits, compression " + c[1];
      // Transparent pixels must come back as the opaque background 0xff2000, whatever the depth or
      // compression.
      assertEquals(what, 0xffff2000, back.getRGB(5, 10));
      assertEquals(what, 0xff000080, back.getRGB(30, 10));
    }
  }

  @Test
  public void bmpWritesASixteenColourPaletteWithTheDefaultCompression() throws Exception
  {
    // Entry i is i times 0x0f0d0b, so entry 15 is 0xe3c3a5 and all 16 stay distinct and within 24
    // bits.
    int[] rgbs = new int[16];
    for (int i = 0; i < 16; i++)
      rgbs[i] = i * 0x0f0d0b;
    java.awt.image.IndexColorModel cm = new java.awt.image.IndexColorModel(4, 16, rgbs, 0, false, -1, java.awt.image.DataBuffer.TYPE_BYTE);
    BufferedImage image = new BufferedImage(30, 10, BufferedImage.TYPE_BYTE_BINARY, cm);
    for (int y = 0; y < 10; y++)
      for (int x = 0; x < 30; x++)
        image.getRaster().setSample(x, y, 0, (x + y) % 16);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // With no ImageParameters, the default compression must still write these 16 colours exactly.
    CodecFactory.writeImage(image, out, "image/bmp");
    BufferedImage back = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
    assertTrue(TestImages.equal(image, back));
  }

  @Test
  public void decodesPlainPpmWithACommentInItsHeader() throws Exception
  {
    // The comment line between the magic number and the size must be skipped. The two pixels are
    // red and then blue.
    byte[] bytes = "P3\n# written by hand\n2 1\n255\n255 0 0  0 0 255\n".getBytes(StandardCharsets.US_ASCII);
    BufferedImage decoded = (BufferedImage) CodecFactory.readImage(new ByteArrayInputStream(bytes), "image/ppm");
    assertEquals(0xffff0000, decoded.getRGB(0, 0));
    assertEquals(0xff0000ff, decoded.getRGB(1, 0));
  }

  @Test
  public void decodesPlainPpmAndWritesItAsOpaquePng() throws Exception
  {
    BufferedImage picture = TestImages.picture();
    // The 40x30 crop at (20, 60) lies in the opaque gradient and text area above row 150, so PPM,
    // which has no alpha, can hold it exactly.
    StringBuilder ppm = new StringBuilder("P3\n40 30\n255\n");
    for (int y = 0; y < 30; y++)
      for (int x = 0; x < 40; x++)
      {
        int rgb = picture.getRGB(x + 20, y + 60);
        ppm.append((rgb >> 16) & 0xff).append(' ').append((rgb >> 8) & 0xff).append(' ').append(rgb & 0xff).append('\n');
      }
    byte[] bytes = ppm.toString().getBytes(StandardCharsets.US_ASCII);
    BufferedImage crop = picture.getSubimage(20, 60, 40, 30);
    // By MIME type, and by its header
    DrawableImage decoded = CodecFactory.readImage(new ByteArrayInputStream(bytes), "image/ppm");
    assertTrue(TestImages.equal(crop, (BufferedImage) decoded));
    // Without a MIME type, readImage must find PPM from the header and give the same pixels.
    assertTrue(TestImages.equal(crop, (BufferedImage) CodecFactory.readImage(new ByteArrayInputStream(bytes))));

    // The PPM image has no alpha samples, yet is written opaque.
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // The PNG must decode to fully opaque pixels equal to the crop, although the decoded PPM has
    // no alpha samples.
    CodecFactory.writeImage((RenderedImage) decoded, png, "image/png");
    assertTrue(TestImages.equal(crop, ImageIO.read(new ByteArrayInputStream(png.toByteArray()))));
  }

  @Test
  public void unknownFormatsAreNotFound() throws Exception
  {
    BufferedImage picture = TestImages.picture();
    // There is no PPM encoder, in-house or in ImageIO.
    for (String type : new String[] {"image/ppm", "image/x-unknown"})
    {
      try
      {
        CodecFactory.writeImage(picture, new ByteArrayOutputStream(), type);
        fail(type);
      }
      catch (NotFoundException e)
      {
        // The message must contain the MIME type that has no encoder.
        assertTrue(e.getMessage(), e.getMessage().contains("No encoder for MIME type '" + type + "'"));
      }
    }
    // An image of an unknown type still goes to the AWT toolkit; other data does not.
    CodecFactory.readImage(new ByteArrayInputStream(TestImages.indexedGif()), "image/x-unknown");
    try
    {
      // Data that no decoder recognises has to raise NotFoundException naming the type.
      CodecFactory.readImage(new ByteArrayInputStream("P7 data".getBytes(StandardCharsets.US_ASCII)), "image/x-unknown");
      fail();
    }
    catch (NotFoundException e)
    {
      assertTrue(e.getMessage(), e.getMessage().contains("No decoder for MIME type 'image/x-unknown'"));
    }
  }

  @Test
  public void wrapsAPlainBufferedImage() throws Exception
  {
    // A BufferedImage of its own has no property names.
    RasterImage image = CodecFactory.toBufferedImage((Image) TestImages.picture());
    assertEquals(300, image.getWidth());
  }
}
