/*
 * OutputStream that discards whatever is written; all three write methods return at once without
 * checking arrays, offsets or lengths.
 */
package com.nortatix.offisor;

import java.io.IOException;
import java.io.OutputStream;

public class NullOutputStream extends OutputStream
{
  public void write(int b)
    throws IOException
  {
    // Do nothing.
  }

  public void write(byte[] b)
    throws IOException
  {
    // Do nothing.
  }

  public void write(byte[] b, int off, int len)
    throws IOException
  {
    // Do nothing.
  }
}
