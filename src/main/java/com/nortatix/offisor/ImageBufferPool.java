package com.nortatix.offisor;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Creates RasterImages and keeps released truecolor images for reuse.
 * <p>
 * Released images are held by size through SoftReferences, so they may be
 * garbage collected while in the pool.
 */
public class ImageBufferPool {
  /**
   * Maps a "WxH" size key to a list of SoftReferences to released images; every access locks this
   * map.
   */
  private static Map imageCache = new HashMap();
  
  /** 
   * Returns an image of the given size, reusing a released one of the same size when possible.
   * @param spec is a list of name-value pairs separated by spaces or '='
   *             ("type" may be "palette" or "truecolor", "transparent" a color for palette images).
   */
  public static RasterImage createImage(int w, int h, String spec) {
    Properties properties = new Properties();
    // Sizes below 1 are raised to 1, so a zero or negative request gets a 1x1 image and a key like
    // "1x1".
    if (w < 1) w = 1;
    if (h < 1) h = 1;

    try {
      StringTokenizer tok = new StringTokenizer(spec, " =", false);
      while (tok.hasMoreTokens()) {
        // Each pass reads a name and then a value, both lowercased. An odd token count or a null
        // spec throws, and the empty catch keeps the pairs read so far.
        properties.put(tok.nextToken().trim().toLowerCase(), tok.nextToken().trim().toLowerCase());
      }
    }
    catch (Exception e) {
    }

    String typeVal = properties.getProperty("type");
    
    // Any type other than "palette" falls through to a pooled truecolor image.
    if (typeVal == null) typeVal = "truecolor";

    RasterImage rv = null;

    if (typeVal.equalsIgnoreCase("palette")) {
      String str;
      Color k;
      int transparent, i, ti;
      int colors[] = new int[0x100];

      ti = -1;
      transparent = -1;
      if ((str=properties.getProperty("transparent")) != null) {
        try {
          k = ColorFactory.parseColor(str);
          if (k != null)
            transparent = (k.getRed() << 16) | (k.getGreen() << 8) | k.getBlue();
        }
        catch (Exception e) {
        }
      }
      // 6x6x6 color cube; a transparent color is moved to index 0.
      i = 0x0;
      // A step of 0x33 gives the levels 0, 51, 102, 153, 204 and 255, so 216 cube entries are
      // filled and i ends at 216.
      for (int red=0x0; red < 0x100; red += 0x33)
        for (int green=0x0; green < 0x100; green += 0x33)
          for (int blue=0x0; blue < 0x100; blue += 0x33) {
            colors[i] = (red << 16) | (green << 8) | blue;
            // A match with the transparent color is swapped into entry 0, so the transparent index
            // is always 0.
            if (transparent != -1 && (colors[i] & 0xFFFFFF) == transparent) { colors[i] =colors[0]; colors[0]=transparent; ti = 0; }
            i++;
          }

      // The remaining entries form a grey ramp.
      int r,dr;
      // With i at 216, r = 256/40 = 6 and the ramp starts at 18, so the 40 greys run 18, 24, ...
      // 252.
      r=0x100/(0x100-i);
      dr=3*r;

      for (; i < 0x100; i++) {
        colors[i] = (dr << 16) | (dr << 8) | dr;
        if (transparent != -1 && (colors[i] & 0xFFFFFF) == transparent) { colors[i] =colors[0]; colors[0]=transparent; ti = 0; }
        dr+=r;
      }

      // ti stays -1 unless some entry matched the transparent color. Palette images are built
      // fresh on every call and never taken from the pool.
      rv = new ScalableImage(w,h,BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 0x100, colors, 0, ti>-1, ti, DataBuffer.TYPE_BYTE));
    }
    else {
      // not a palette image -- come here for all cases except when palette type explicitly requested.

      // Return a cached image.
      String sizeStr = new StringBuffer().append(w).append("x").append(h).toString();

      // The lookup and the removal share one lock, so two callers never get the same pooled image.
      synchronized (imageCache) {
        List imgList = (List)imageCache.get(sizeStr);
        if (imgList != null) {
          if (imgList.size() > 0) {
            do {
              // Entries are taken from the front, and references already cleared by the collector
              // are dropped while searching.
              rv = (RasterImage)((Reference)imgList.remove(0)).get();
              // Skip over a GC'ed RasterImage.
            } while (rv == null && imgList.size() > 0);
          }
        }
      }
      if (rv == null) {
        // Built only when no live pooled image of this size exists.
        rv = new ScalableImage(w,h,BufferedImage.TYPE_INT_ARGB);
      }
    }

    return rv;
  }

  /** 
   * Returns an image to the pool so that it can be reused for the same size.
   * @param image the image to release
   */
  public static void releaseImage(RasterImage image) {
    // Palette images are never pooled, so a truecolor request never gets one back.
    if (image.getColorModel() instanceof IndexColorModel) return;
    int w = image.getWidth();
    int h = image.getHeight();
    // The key must match the one built in createImage, or released images are never found again.
    String sizeStr = new StringBuffer().append(w).append("x").append(h).toString();
    synchronized (imageCache) {
      // Add to the end of the cache list.
      List imgList = (List)imageCache.get(sizeStr);
      if (imgList == null) {
        imgList = new LinkedList();
        imageCache.put(sizeStr, imgList);
      }
      // Appended at the end and taken from the front, so the oldest release is reused first. The
      // image contents are not cleared.
      imgList.add(new SoftReference(image));
    }
  }
}
