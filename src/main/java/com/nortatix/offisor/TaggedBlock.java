/*
 * Wraps a byte array with an index, a tag and a size, and reads big-endian numbers and
 * four-character tags from it by offset. The tag's text form is built once in the constructor.
 */
package com.nortatix.offisor;

/**
 * A block of data identified by a four character tag.
 */
public class TaggedBlock
{
  public byte[] data;
  public int    index;
  public int    size;
  public int    tag;
  public String tagName;
 
  public TaggedBlock(int index_, int tag_, byte[] data_, int size_)
  {
    index=index_;
    tag=tag_;
    data=data_;
    size=size_;

    tagName=new String();
    // Unpacks the tag high byte first; for example 0x61626364 gives "abcd".
    tagName+=(char)((tag >> 24) & 0xff);
    tagName+=(char)((tag >> 16) & 0xff);
    tagName+=(char)((tag >> 8) & 0xff);
    tagName+=(char)(tag & 0xff);
  }

  public int getIndex()
  {
    return(index);
  }

  public int getTag()
  {
    return(tag);
  }

  public String getTagName()
  {
    return(tagName);
  }

  public byte[] getData()
  {
    return(data);
  }

  public byte byteAt(int offset)
  {
    return(data[offset]);
  }

  public int unsignedByteAt(int offset)
  {
    return(data[offset] & 0xff);
  }

  /**
   * Big-endian: bytes 0x12 and 0x34 give 0x1234, which is 4660. Offsets are checked only against
   * the array length, not against size.
   */
  public int unsignedShortAt(int offset)
  {
    return((((int)data[offset] & 0xff) << 8) | ((int)data[offset + 1] & 0xff));
  }

  /**
   * A first byte of 0x80 or more makes the result negative.
   */
  public int intAt(int offset)
  {
    return((((int)data[offset] & 0xff) << 24) |
           (((int)data[offset + 1] & 0xff) << 16) |
           (((int)data[offset + 2] & 0xff) << 8) |
           ((int)data[offset + 3] & 0xff));
  }

  public String tagAt(int offset) 
  {
    String result=new String();

    result+=(char)(data[offset] & 0xff);
    result+=(char)(data[offset + 1] & 0xff);
    result+=(char)(data[offset + 2] & 0xff);
    result+=(char)(data[offset + 3] & 0xff);

    return(result);
  }

  public boolean matchesTag(String tagName_)
  {
    return(tagName.equals(tagName_));
  }
}
