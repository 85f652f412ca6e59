package com.nortatix.offisor;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Encodes images to a stream in one format. CodecFactory creates encoders by class name from the
 * bundle com.nortatix.graphics.codec.encoders.
 *
 * @see ImageEncoder2
 */
public interface Encoder
{
  /**
   * Writes the image to the stream. The options may be null.
   */
  public void encode(RenderedImage image, EncodeOptions options, OutputStream out) throws IOException;

  /**
   * Releases what the last encode held; called after each encode, also when it failed.
   */
  public void flush();

  /**
   * Sets the encoder's own properties, such as "compression".
   */
  public void setProperties2(Properties properties);
}
