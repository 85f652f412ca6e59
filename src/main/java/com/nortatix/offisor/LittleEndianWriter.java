package com.nortatix.offisor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base class for encoders of formats whose numbers are little-endian, such as BMP and WMF.
 */
public abstract class LittleEndianWriter extends ImageEncoder2
{
  /**
   * Writes the four bytes of value, lowest first.
   */
  public void writeInt(OutputStream out, int value) throws IOException
  {
    out.write(value);
    out.write(value >> 8);
    out.write(value >> 16);
    out.write(value >> 24);
  }

  /**
   * Writes the two bytes of value, lowest first.
   */
  public void writeShort(OutputStream out, short value) throws IOException
  {
    out.write(value);
    out.write(value >> 8);
  }
}
