/*
 * Encodes images in memory with the Java PNG encoder and decodes the bytes with ImageIO, so each
 * check sees what a standard PNG reader sees. The encode helper turns name and value pairs into
 * encoder properties. The three tests cover reduction of a rich ARGB picture to a palette, turning
 * one chosen colour transparent in a palette image, and exact round trips under each compression
 * setting.
 */
package com.nortatix.graphics.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The Java PNG encoder, CodecFactory's choice when the native one is missing.
 */
public class PNGEncoderTest
{
  /**
   * Arguments after the image are read as name, value pairs: ("type", "palette") sets
   * type=palette, and an odd count throws ArrayIndexOutOfBoundsException at properties[i + 1].
   */
  private static BufferedImage encode(BufferedImage image, String... properties) throws Exception
  {
    Properties p = new Properties();
    for (int i = 0; i < properties.length; i += 2)
      p.setProperty(properties[i], properties[i + 1]);
    PNGEncoder encoder = new PNGEncoder();
    encoder.setProperties2(p);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    encoder.encode(image, null, out);
    return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
  }

  @Test
  public void reducesToAPaletteOfAtMost256Colours() throws Exception
  {
    // The distinct colours are counted over all 300x200 pixels first, so the palette checks below
    // cannot pass just because the picture already fits in 256 entries.
    BufferedImage picture = TestImages.picture();
    Set<Integer> colors = new HashSet<>();
    for (int y = 0; y < 200; y++)
      for (int x = 0; x < 300; x++)
        colors.add(picture.getRGB(x, y));
    assertTrue(colors.size() > 256);

    // With type=palette the decoder must see an IndexColorModel, so the encoder wrote an indexed
    // PNG and not RGBA.
    BufferedImage back = encode(picture, "type", "palette");
    assertTrue(back.getColorModel() instanceof IndexColorModel);
    assertTrue(((IndexColorModel) back.getColorModel()).getMapSize() <= 256);
    double[] diff = TestImages.difference(picture, back);
    // Quantization may shift opaque channels a little, so a mean error below 3 out of 255 is
    // allowed, while the alpha count below must stay exactly zero.
    assertTrue("mean difference " + diff[0], diff[0] < 3);
    // The transparent part keeps an entry of its own.
    assertEquals(0.0, diff[1], 0.0);
  }

  @Test
  public void makesTheTransparentColourTransparent() throws Exception
  {
    // Black is the first palette entry from the start; opaque white's RGB value is -1.
    for (Color transparent : new Color[] {Color.black, Color.white})
    {
      // The left 20 columns get the colour under test and the right 20 stay green, so one pixel
      // from each half tells whether only the named colour lost its alpha.
      BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      g.setColor(Color.green);
      g.fillRect(0, 0, 40, 20);
      g.setColor(transparent);
      g.fillRect(0, 0, 20, 20);
      g.dispose();
      // Gives "#000000" for black and "#ffffff" for white, because the mask drops the alpha byte
      // that makes white's RGB value -1.
      String name = String.format("#%06x", transparent.getRGB() & 0xffffff);
      BufferedImage back = encode(image, "type", "palette", "transparent", name);
      // The colour name is the assertion message, so a failure shows which of the two colours was
      // not made transparent.
      assertEquals(name, 0, back.getRGB(5, 5) >>> 24);
      assertEquals(0xff00ff00, back.getRGB(30, 5));
    }
  }

  @Test
  public void writesEveryRowFilterLosslessly() throws Exception
  {
    // Every filter must decode to the same ARGB pixels, transparent rows included; "low" is left
    // out of the loop.
    BufferedImage picture = TestImages.picture();
    // none, low: no filter; medium: the row above; high: the average of left and above
    for (String compression : new String[] {"none", "medium", "high"})
      assertTrue(compression, TestImages.equal(picture, encode(picture, "compression", compression)));
    // The grainy photo gives the averaging filter left and above neighbours that differ from pixel
    // to pixel, which flat gradients barely test.
    BufferedImage photo = TestImages.photo(120, 80);
    assertTrue(TestImages.equal(photo, encode(photo, "compression", "high")));
  }
}
