/*
 * Contract for writing a whole document to either a byte stream or a character stream.
 */
package com.nortatix.offisor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public interface DocumentWriter
{
  public void writeTo(OutputStream output)
    throws IOException;

  public void writeTo(Writer output)
    throws IOException;
}
