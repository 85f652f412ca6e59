package com.nortatix.offisor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image stream of one format. CodecFactory creates decoders by class name from the
 * bundle com.nortatix.graphics.codec.decoders, and asks each whether it claims a stream by its
 * first bytes.
 */
public interface ImageDecoder
{
  /**
   * Returns true if the header, the first CodecFactory.HEADER_SIZE bytes of a stream (zero
   * filled past its end), is of this decoder's format.
   */
  public boolean canDecode(byte[] header);

  /**
   * Decodes the stream, which starts with the header.
   */
  public DrawableImage decode(InputStream in) throws IOException;

  /**
   * Returns the leading byte sequences of this decoder's format, or null if it claims none.
   */
  public byte[][] getHeaders();
}
