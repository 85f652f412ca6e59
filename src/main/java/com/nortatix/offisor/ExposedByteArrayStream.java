/*
 * Collects bytes in memory and exposes the live backing array, not a copy.
 */
package com.nortatix.offisor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
* This class provides access to the internal byte array buffer.
*/

public class ExposedByteArrayStream extends ByteArrayOutputStream
{
  public ExposedByteArrayStream(){}
  public ExposedByteArrayStream(int size){ super(size); }
  public ExposedByteArrayStream(InputStream in) throws IOException{ readFrom(in); }

  /**
   * Only the first size() bytes are valid; growth may replace the array.
   */
  public byte[] getBuffer(){ return buf; }

  public void readFrom(InputStream in) throws IOException
  {
    if (in != null)
    {
      byte[] b = new byte[4096];
      int n = -1;

      // Appends until read returns -1; null adds nothing.
      for(n = in.read(b); n >= 0; n = in.read(b))
        write(b, 0, n);
    }
  }
}
