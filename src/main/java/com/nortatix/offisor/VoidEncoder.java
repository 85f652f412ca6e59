package com.nortatix.offisor;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a fixed block of zero bytes instead of encoding the image.
 * To be used for performance tests only.
 */
public final class VoidEncoder extends com.nortatix.offisor.ImageEncoder2 {
  /**
   * 180000 zero bytes shared by all instances. Each encode writes all of them.
   */
  public static byte[] buffer = new byte[180000];

  static {
    // Printed once, when the class is first initialized.
    System.err.println("VoidEncoder:Warning:"+buffer.length+ " bytes allocated for testing purposes");
  }

  public VoidEncoder() { }

  /**
   * pImg and param are never read. The output is always buffer.length bytes.
   */
  public void encode(RenderedImage pImg, EncodeOptions param, OutputStream pOut) throws IOException {
    // Attribute parameters ignored
    pOut.write(buffer);
  }

  public String toString() { return "VoidEncoder"; }
}
