/*
 * CharArrayWriter that returns its live internal buffer and count without copying; only the first
 * getCount characters hold written data.
 */
package com.nortatix.offisor;

import java.io.CharArrayWriter;

public class ExposedCharArrayWriter extends CharArrayWriter
{
  public ExposedCharArrayWriter()
  {
    super();
  }

  public ExposedCharArrayWriter(int size)
  {
    super(size);
  }

  public char[] getBuffer()
  {
    return(buf);
  }

  public int getCount()
  {
    return(count);
  }
}
