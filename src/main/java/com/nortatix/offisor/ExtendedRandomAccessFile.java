/*
 * Adds byte-level helpers to RandomAccessFile for reading binary formats: padding to an alignment
 * boundary, reading raw and unsigned integers, and reading zero-terminated or fixed-length strings
 * in a named encoding. Each helper reads from the current file pointer and leaves the pointer
 * after the data it consumed.
 */
package com.nortatix.offisor;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ExtendedRandomAccessFile extends RandomAccessFile
{
  public ExtendedRandomAccessFile(File file, String mode) throws FileNotFoundException
  { super(file,mode); }
  
  public ExtendedRandomAccessFile(String file, String mode) throws FileNotFoundException
  { super(file,mode); }
  
  public int skipAlignment(int alignment) throws IOException
  { return skipAlignment(alignment,0L); }
  
  
  public int skipAlignment(int alignment, long offset) throws IOException
  {
    long fPos;
    int  skip;
    
    skip  = 0;
    fPos  = getFilePointer();
    // Distance past the last boundary, measured from offset. With alignment 4 and offset 1, a
    // pointer at 13 gives remainder 0 and nothing is skipped, while a pointer at 14 gives
    // remainder 1 and 3 bytes are skipped.
    skip  = (int)((fPos - offset) % alignment);
    
    if (skip > 0)
    {
      skip = alignment - skip;
      super.skipBytes(skip);
    }
    
    return skip;
  }
  
  
  public byte readRawByte() throws IOException
  {
    int c;
    
    c = super.read();
    
    if (c >= 0)
      return (byte)c;
    else
      throw new EOFException("ExtendedRandomAccessFile:Unexpected end of file");
  }
  
  public short readRawShort() throws IOException
  { return super.readShort(); }
  
  public int readRawInt() throws IOException
  { return super.readInt(); }
  
  public long readRawLong() throws IOException
  { return super.readLong(); }
  
  public String readString(String encoding) throws IOException
  {
    ByteArrayOutputStream buffer;
    int c;
    
    buffer = new ByteArrayOutputStream();

    // Bytes are collected until a zero byte or the end of the file; the zero terminator is
    // consumed but not stored.
    for (c = read(); c > 0 ; c = read())
      buffer.write((byte)c);
    
    if (c != 0)
      throw new EOFException("ExtendedRandomAccessFile:readString:Unexpected end of string");
    else
      return buffer.toString(encoding);
  }
  
  public String readFixedString(String encoding, int length) throws IOException
  {
    byte[] buffer;
    
    buffer = new byte[length];
    
    // A single read call may fill fewer than length bytes near the end of the file, and the
    // unfilled tail stays zero.
    read(buffer);
    
    return new String(buffer, encoding);
  }
    
  public short readUnsignedByteAsShort() throws IOException
  { return Unsigned.unsignedByte(readRawByte()); }
  
  public int readUnsignedShortAsInt() throws IOException
  { return Unsigned.unsignedShort(readRawShort()); }
  
  public long readUnsignedIntAsLong() throws IOException
  { return Unsigned.unsignedInt(readRawInt()); } 
}
