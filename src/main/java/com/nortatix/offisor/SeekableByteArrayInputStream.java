/*
 * Reads a byte array through its own position counter instead of ByteArrayInputStream's internal
 * one, and adds seek and getFilePointer. Every read, skip and available call works from position
 * and length.
 */
package com.nortatix.offisor;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class SeekableByteArrayInputStream extends ByteArrayInputStream implements Seekable
{
  /**
   * Stays -1 for a null array, so available reports a negative count and every read returns -1.
   */
  private long length = -1;
  public long position = 0;

  public SeekableByteArrayInputStream(byte[] stream)
  {
    super(stream);
    
    if (stream != null)
      length = stream.length;
    else
      length = -1;
  }
  
  public long getFilePointer() throws IOException
  { return position; }
  
  public void seek(long position) throws IOException
  {
    
    // Only positions strictly inside the array are accepted; seeking to the end, where position
    // equals length, throws.
    if (position >= length)
      throw new IOException("Position sought was larger than the byte array length:" + position + ">" + length);
    
    this.position = position;
  }
  
  public int available()
  { return (int)(length - position); }
  
  public void close()
  {}
  
  public boolean markSupported()
  { return false; }
  
  public int read()
  {
    if (position < length)
    {
      // The unsigned conversion keeps bytes 0x80 to 0xFF from looking like the -1 end marker.
      short val = Unsigned.unsignedByte(buf[(int)position]);
      position++;
      return (int)val;
    }
    else
      return -1;
  }
  
  public int read(byte[] store) throws IOException
  {
    int n = (int)Math.min(length - position,store.length);
    if (n <= 0)
      return -1;
    
    for (int i = (int)position; i < (int)position + n; i++)
      store[i - (int)position] = buf[i];
    
    position+=n;
    
    return n;
  }
    
  public int read(byte[] store, int start, int maxread)
  {
    long n = Math.min(length-position,Math.min(store.length,maxread));
    
    if (n <= 0)
      return -1;
    
    for (long i = position; i < position + n; i++)
      store[(int)(i-position+start)] = buf[(int)i];
    
    position+=n;
    
    return (int)n;
  }
  
  public void reset()
  {}
  
  public long skip(long n)
  {
    // A skip past the end moves nothing and returns -1; otherwise the full count is skipped.
    if (n + position > length)
      return -1;
    
    position+=n;
    
    return n;
  }

}
