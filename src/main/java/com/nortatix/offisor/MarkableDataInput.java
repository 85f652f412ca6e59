package com.nortatix.offisor;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An <code>InputStream</code> that implements <code>DataInput</code>, with
 * additional little-endian read methods. Subclasses supply the reading,
 * <code>getPosition</code> and <code>seek</code>, on which mark and reset
 * are based.
 */
public abstract class MarkableDataInput extends InputStream implements DataInput
{
  /**
   * -1 means there is no usable mark; reset then does nothing.
   */
  public long markPosition = -1;

  /**
   * Wrap the specified stream. If <code>isBuffered</code> is true a
   * <code>TempFileSeekableStream</code> is used; otherwise, or if that
   * cannot be created, a <code>CountingInputStream</code> is used.
   */
  public static MarkableDataInput create( InputStream in, boolean isBuffered )
  {
    MarkableDataInput result = null;

    if ( isBuffered )
    {
      try
      {
        // Any exception from building the seekable stream, including runtime ones, selects the
        // fallback.
        result = new TempFileSeekableStream( in );
      }
      catch ( Exception e )
      {
        // Fall back if the seekable stream cannot be created.
        result = new CountingInputStream( in );
      }
    }
    else
      result = new CountingInputStream( in );

    return result;
  }

  //============================================================================
  // InputStream methods
  
  /**
   * This class must implement at least the method <code>read</code> in order
   * to be able to read arbitrary data. All other methods of this class depend
   * on this method.
   */
  public abstract int read() throws IOException;

  /**
   * Read up to <code>length</code> bytes into the array at the given offset.
   */
  public abstract int read( byte[] b, int offset, int length ) throws IOException;

  /**
   * readlimit is ignored. The mark is an absolute position, so reset can seek back no matter how
   * much has been read since.
   */
  public void mark( int readlimit )
  {
    try
    {
      markPosition = getPosition();
    }
    catch ( IOException e )
    {
      // If the mark or position isn't supported, just give up.
      markPosition = -1;
    }
  }

  /**
   * reset without a successful mark returns quietly instead of throwing.
   */
  public void reset() throws IOException
  {
    // If the mark isn't supported, just give up.
    if ( markPosition != -1 )
      seek( markPosition );
  }

  /**
   * Returns the value of <code>supportsMark</code>.
   */
  public boolean markSupported()
  {
    return supportsMark();
  }

  /**
   * The default is false because not all classes that extend from this one
   * support mark and seek.
   */
  public boolean supportsMark()
  {
    return false;
  }

  //============================================================================
  // Methods for accessing the stream

  /**
   * Return the position of the stream. The position represents the next
   * position (byte) of the stream to be read.
   */
  public abstract long getPosition() throws IOException;

  /**
   * Move the stream to the specified position.
   */
  public abstract void seek( long offset ) throws IOException;

  //============================================================================
  // DataInput methods

  public final void readFully(byte b[]) throws IOException
  {
    readFully(b, 0, b.length);
  }

  public final void readFully(byte b[], int base, int len) throws IOException
  {
    int offset = 0;

    do
    {
      // A short read is not an error. The loop continues until len bytes have arrived, and only -1
      // ends it with EOFException.
      int result = read(b, base + offset, len - offset);
      if (result < 0)
        throw new java.io.EOFException();

      offset += result;
    } while (offset < len);
  }

  /**
   * Skip the specified number of bytes using <code>skip</code>. Returns 0
   * if the number is not positive.
   */
  public int skipBytes(int n) throws IOException
  {
    // skip returns at most n, so the cast to int cannot overflow.
    return (n <= 0) ? 0 : (int)skip(n);
  }

  //--------------------------
  // Boolean and Byte methods

  public final boolean readBoolean() throws IOException
  {
    int ch = this.read();
    if (ch < 0)
      throw new java.io.EOFException();

    return (ch != 0);
  }

  public final byte readByte() throws IOException
  {
    int ch = this.read();
    if (ch < 0)
      throw new java.io.EOFException();

    return (byte)ch;
  }

  public final int readUnsignedByte() throws IOException
  {
    int ch = this.read();
    if (ch < 0)
      throw new java.io.EOFException();

    return ch;
  }

  //--------------------------
  // Short and Char methods

  private byte buffer[] = new byte[4];

  public final short readShort() throws IOException
  {
    int ch1 = this.read();
    int ch2 = this.read();
    // Valid bytes are 0 to 255, so the OR is negative exactly when one read returned -1.
    if ((ch1 | ch2) < 0)
      throw new java.io.EOFException();

    return (short)((ch1 << 8) + (ch2 << 0));
  }

  public final short readShortLE() throws IOException
  {
    int ch1 = this.read();
	  int ch2 = this.read();
	  if ((ch1 | ch2) < 0)
	    throw new java.io.EOFException();

	  // Little-endian puts the low byte first: bytes 0x34, 0x12 give 0x1234.
	  return (short)((ch2 << 8) + (ch1 << 0));
   }

  public final int readUnsignedShort() throws IOException
  {
    int ch1 = this.read();
    int ch2 = this.read();
    if ((ch1 | ch2) < 0)
      throw new java.io.EOFException();

    return (ch1 << 8) + (ch2 << 0);
  }

  public final int readUnsignedShortLE() throws IOException
  {
    int ch1 = this.read();
    int ch2 = this.read();
    if ((ch1 | ch2) < 0)
      throw new java.io.EOFException();

    return (ch2 << 8) + (ch1 << 0);
  }

  public final char readChar() throws IOException
  {
    int ch1 = this.read();
    int ch2 = this.read();
    if ((ch1 | ch2) < 0)
      throw new java.io.EOFException();

    return (char)((ch1 << 8) + (ch2 << 0));
  }

  public final char readCharLE() throws IOException
  {
      int ch1 = this.read();
      int ch2 = this.read();
      if ((ch1 | ch2) < 0)
        throw new java.io.EOFException();

      return (char)((ch2 << 8) + (ch1 << 0));
  }

  //--------------------------
  // Int and Long methods

  public final int readInt() throws IOException
  {
    int ch1 = this.read();
    int ch2 = this.read();
    int ch3 = this.read();
    int ch4 = this.read();
    if ((ch1 | ch2 | ch3 | ch4) < 0)
      throw new EOFException();

    return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
  }

  public final int readIntLE() throws IOException
  {
    int ch1 = this.read();
    int ch2 = this.read();
    int ch3 = this.read();
    int ch4 = this.read();
    if ((ch1 | ch2 | ch3 | ch4) < 0)
      throw new EOFException();

    return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
  }

  public final long readUnsignedInt() throws IOException
  {
    // Long operands keep the top byte from reaching the sign bit: bytes FF FF FF FF give
    // 4294967295, not -1.
    long ch1 = this.read();
    long ch2 = this.read();
    long ch3 = this.read();
    long ch4 = this.read();
    if ((ch1 | ch2 | ch3 | ch4) < 0)
      throw new EOFException();

    return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
  }

  public final long readUnsignedIntLE() throws IOException
  {
    // This reads into the shared buffer field, so it must not run concurrently with another call
    // on the same stream.
    readFully(buffer);
    long ch1 = (buffer[0] & 0xFF);
    long ch2 = (buffer[1] & 0xFF);
    long ch3 = (buffer[2] & 0xFF);
    long ch4 = (buffer[3] & 0xFF);

    return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
  }

  public final long readLong() throws IOException
 {
   // Java evaluates left to right, so the first int is the high half. The mask stops the second
   // int from sign-extending into it.
   return ((long)readInt() << 32) + (readInt() & 0xFFFFFFFFL);
 }

  public final long readLongLE() throws IOException
  {
    int i1 = readIntLE();
	  int i2 = readIntLE();
	  // In little-endian order the first int read is the low half.
	  return ((long)i2 << 32) + (i1 & 0xFFFFFFFFL);
  }

  //--------------------------
  // Float and Double methods

  public final float readFloat() throws IOException
  {
    return Float.intBitsToFloat(readInt());
  }

  public final float readFloatLE() throws IOException
  {
    return Float.intBitsToFloat(readIntLE());
  }

  public final double readDouble() throws IOException
  {
    return Double.longBitsToDouble(readLong());
  }

  public final double readDoubleLE() throws IOException
  {
    return Double.longBitsToDouble(readLongLE());
  }

  //--------------------------
  // String methods

  public final String readLine() throws IOException
  {
    StringBuffer buffer = new StringBuffer();
    int ch = -1;
    boolean done = false;

    while ( !done )
    {
      switch ( ch = read() )
      {
        case '\r':
          // A carriage return ends the line; a following newline is consumed,
          // anything else is put back by seeking.
          done = true;
          long pos = getPosition();
          int ch2 = read();
          if ( ch2 != '\n' )
          {
            seek( pos );
          }
          break;

        case '\n':
        case -1:
          done = true;
          break;

        default:
          buffer.append((char)ch);
          break;
      }
    }

    // null is returned only at end of stream with nothing read; an empty line before a newline
    // gives "".
    if ( ch == -1 && buffer.length() == 0 )
        return null;

    return buffer.toString();
  }

  public final String readUTF() throws IOException
  {
    // This reads a two-byte big-endian length, then modified UTF-8, through this stream's own
    // DataInput methods.
    return DataInputStream.readUTF(this);
  }

  //============================================================================
  // Object methods

  /**
   * Close the stream when it is finalized.
   */
  public void finalize() throws Throwable
  {
    super.finalize();
    // The stream is closed when it is finalized.
    close();
  }
}
