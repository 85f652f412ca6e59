package com.nortatix.graphics.codec;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The images the codec tests start from, and pixel comparisons.
 */
public class TestImages
{
  /**
   * A 300x200 ARGB picture: a gradient with anti-aliased text over the upper 150 rows, the rest
   * transparent. It has more than 256 colours.
   */
  public static BufferedImage picture()
  {
    BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.setPaint(new GradientPaint(0, 0, Color.red, 300, 150, Color.blue));
    g.fillRect(0, 0, 300, 150);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setColor(Color.yellow);
    g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
    g.drawString("Offisor", 30, 90);
    g.dispose();
    return image;
  }

  /**
   * A photo-like RGB image: smooth colour waves with grain.
   */
  public static BufferedImage photo(int width, int height)
  {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Random random = new Random(7);
    for (int y = 0; y < height; y++)
    {
      for (int x = 0; x < width; x++)
      {
        int r = (int) (120 + 90 * Math.sin(x / 17.0) * Math.cos(y / 11.0)) + random.nextInt(16);
        int g = (int) (110 + 70 * Math.sin((x + y) / 23.0)) + random.nextInt(16);
        int b = (int) (100 + 80 * Math.cos(x / 29.0)) + random.nextInt(16);
        image.setRGB(x, y, r << 16 | g << 8 | b);
      }
    }
    return image;
  }

  public static byte[] jpeg(BufferedImage image) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "jpeg", out);
    return out.toByteArray();
  }

  /**
   * An indexed GIF of 160x100 pixels with 8 colours: stripes and a disc.
   */
  public static byte[] indexedGif() throws IOException
  {
    int[] colors = {0x000000, 0xffffff, 0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0x00ffff, 0x808080};
    byte[] r = new byte[8], g = new byte[8], b = new byte[8];
    for (int i = 0; i < 8; i++)
    {
      r[i] = (byte) (colors[i] >> 16);
      g[i] = (byte) (colors[i] >> 8);
      b[i] = (byte) colors[i];
    }
    BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 8, r, g, b));
    Graphics2D gr = image.createGraphics();
    for (int i = 0; i < 8; i++)
    {
      gr.setColor(new Color(colors[i]));
      gr.fillRect(i * 20, 0, 20, 100);
    }
    gr.setColor(new Color(colors[5]));
    gr.fillOval(50, 20, 60, 60);
    gr.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "gif", out);
    return out.toByteArray();
  }

  /**
   * Returns the mean difference of the colour channels of opaque pixels of a, and the number of
   * pixels whose alpha differs by more than half.
   */
  public static double[] difference(BufferedImage a, BufferedImage b)
  {
    double sum = 0;
    int opaque = 0, alpha = 0;
    for (int y = 0; y < a.getHeight(); y++)
    {
      for (int x = 0; x < a.getWidth(); x++)
      {
        int p = a.getRGB(x, y), q = b.getRGB(x, y);
        if (Math.abs((p >>> 24) - (q >>> 24)) > 128)
          alpha++;
        if ((p >>> 24) == 255)
        {
          opaque++;
          for (int s = 0; s < 24; s += 8)
            sum += Math.abs(((p >> s) & 0xff) - ((q >> s) & 0xff));
        }
      }
    }
    return new double[] {sum / Math.max(1, 3 * opaque), alpha};
  }

  /**
   * Tells whether the images are equal pixel by pixel, in ARGB.
   */
  public static boolean equal(BufferedImage a, BufferedImage b)
  {
    if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight())
      return false;
    for (int y = 0; y < a.getHeight(); y++)
      for (int x = 0; x < a.getWidth(); x++)
        if (a.getRGB(x, y) != b.getRGB(x, y))
          return false;
    return true;
  }
}
