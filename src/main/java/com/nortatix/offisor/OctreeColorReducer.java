package com.nortatix.offisor;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;

/**
 * Reduces the colours of an image to a palette of at most a given size with an octree: each
 * level of the tree splits a colour cube by one more bit of red, green and blue, and while there
 * are more leaves than colours the deepest branch is merged into one leaf holding the mean of its
 * pixels. Fully transparent pixels share one palette entry of their own.
 *
 * @see PaletteFilter
 * @see DitherFilter
 */
public class OctreeColorReducer
{
  /** Depth of the leaves that hold exact colours. */
  private static final int DEPTH = 8;

  private static final class Node
  {
    Node[] children;
    boolean leaf;
    long red, green, blue, alpha;
    int count, index;
    /** The next node of the same level that can still be merged. */
    Node next;
  }

  private Node root = new Node();
  private Node[] reducible = new Node[DEPTH];
  private int leaves;
  private int maxLeaves;

  private int[] palette;
  private int transparentIndex = -1;
  private IndexColorModel colorModel;
  private float error;

  /**
   * Builds the palette of the image.
   *
   * @param maxColors Largest number of palette entries, at least 2
   * @param image Image to take the colours from
   */
  public OctreeColorReducer(int maxColors, RenderedImage image)
  {
    int[] argb = toArgb(image);
    boolean transparent = false;
    for (int i = 0; i < argb.length && !transparent; i++)
      transparent = (argb[i] >>> 24) == 0;
    // One entry stays free for the transparent pixels.
    maxLeaves = transparent ? maxColors - 1 : maxColors;
    root.children = new Node[8];
    addReducible(root, 0);
    for (int i = 0; i < argb.length; i++)
    {
      if ((argb[i] >>> 24) != 0)
      {
        insert(root, argb[i], 0);
        while (leaves > maxLeaves)
          reduce();
      }
    }
    palette = new int[leaves + (transparent ? 1 : 0)];
    collect(root, 0);
    if (transparent)
      transparentIndex = palette.length - 1;

    int size = palette.length;
    byte[] r = new byte[size], g = new byte[size], b = new byte[size], a = new byte[size];
    for (int i = 0; i < size; i++)
    {
      a[i] = (byte) (palette[i] >>> 24);
      r[i] = (byte) (palette[i] >> 16);
      g[i] = (byte) (palette[i] >> 8);
      b[i] = (byte) palette[i];
    }
    int bits = 1;
    while ((1 << bits) < size)
      bits++;
    colorModel = new IndexColorModel(bits, size, r, g, b, a);

    double sum = 0;
    for (int i = 0; i < argb.length; i++)
      sum += distance(argb[i], palette[nearestIndex(argb[i])]);
    error = argb.length > 0 ? (float) (sum / argb.length) : 0.0f;
  }

  /**
   * Returns the palette as a colour model with alpha.
   */
  public IndexColorModel getColorModel()
  {
    return colorModel;
  }

  /**
   * Returns the palette entries as ARGB values.
   */
  public int[] getPalette()
  {
    return palette;
  }

  /**
   * Returns the mean squared distance of the image's pixels from their palette entries: 0 when
   * the palette holds every colour of the image.
   */
  public float getError()
  {
    return error;
  }

  /**
   * Returns the palette index for an ARGB colour: the leaf it falls in, or, for a colour that
   * was not in the image, the nearest entry.
   */
  public int nearestIndex(int argb)
  {
    if ((argb >>> 24) == 0 && transparentIndex >= 0)
      return transparentIndex;
    Node node = root;
    for (int level = 0; !node.leaf; level++)
    {
      node = node.children[childIndex(argb, level)];
      if (node == null)
        return search(argb);
    }
    return node.index;
  }

  /**
   * Returns the palette colour for an ARGB colour.
   */
  public int paletteEntry(int argb)
  {
    return palette[nearestIndex(argb)];
  }

  private int search(int argb)
  {
    int best = 0;
    long bestDistance = Long.MAX_VALUE;
    for (int i = 0; i < palette.length; i++)
    {
      long d = distance(argb, palette[i]);
      if (d < bestDistance)
      {
        bestDistance = d;
        best = i;
      }
    }
    return best;
  }

  private static long distance(int c1, int c2)
  {
    long d = 0;
    for (int shift = 0; shift < 32; shift += 8)
    {
      int c = ((c1 >>> shift) & 0xff) - ((c2 >>> shift) & 0xff);
      d += c * c;
    }
    return d;
  }

  private static int childIndex(int argb, int level)
  {
    int bit = 7 - level;
    return (((argb >> (16 + bit)) & 1) << 2) | (((argb >> (8 + bit)) & 1) << 1) | ((argb >> bit) & 1);
  }

  private void insert(Node node, int argb, int level)
  {
    while (!node.leaf)
    {
      int i = childIndex(argb, level++);
      Node child = node.children[i];
      if (child == null)
      {
        child = node.children[i] = new Node();
        if (level == DEPTH)
        {
          child.leaf = true;
          leaves++;
        }
        else
        {
          child.children = new Node[8];
          addReducible(child, level);
        }
      }
      node = child;
    }
    node.alpha += argb >>> 24;
    node.red += (argb >> 16) & 0xff;
    node.green += (argb >> 8) & 0xff;
    node.blue += argb & 0xff;
    node.count++;
  }

  private void addReducible(Node node, int level)
  {
    node.next = reducible[level];
    reducible[level] = node;
  }

  /**
   * Merges the children of the deepest mergeable node into it.
   */
  private void reduce()
  {
    int level = DEPTH - 1;
    while (reducible[level] == null)
      level--;
    Node node = reducible[level];
    reducible[level] = node.next;
    // Deeper levels are merged first, so every child is a leaf by now.
    int merged = 0;
    for (int i = 0; i < 8; i++)
    {
      Node child = node.children[i];
      if (child != null)
      {
        node.alpha += child.alpha;
        node.red += child.red;
        node.green += child.green;
        node.blue += child.blue;
        node.count += child.count;
        merged++;
      }
    }
    node.children = null;
    node.leaf = true;
    leaves += 1 - merged;
  }

  private int collect(Node node, int next)
  {
    if (node.leaf)
    {
      int n = Math.max(node.count, 1);
      node.index = next;
      palette[next++] = (int) ((node.alpha / n) << 24 | (node.red / n) << 16 | (node.green / n) << 8 | (node.blue / n));
    }
    else
    {
      for (int i = 0; i < 8; i++)
        if (node.children[i] != null)
          next = collect(node.children[i], next);
    }
    return next;
  }

  private static int[] toArgb(RenderedImage image)
  {
    Raster raster = image.getData();
    ColorModel cm = image.getColorModel();
    int w = raster.getWidth(), h = raster.getHeight();
    int x0 = raster.getMinX(), y0 = raster.getMinY();
    int[] argb = new int[w * h];
    Object pixel = null;
    for (int y = 0; y < h; y++)
    {
      for (int x = 0; x < w; x++)
      {
        pixel = raster.getDataElements(x0 + x, y0 + y, pixel);
        argb[y * w + x] = cm.getRGB(pixel);
      }
    }
    return argb;
  }
}
