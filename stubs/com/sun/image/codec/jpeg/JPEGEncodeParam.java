package com.sun.image.codec.jpeg;

/**
 * Stand-in (see JPEGCodec): the quality of a JPEG encoding.
 */
public class JPEGEncodeParam
{
  float quality = 0.75f;

  JPEGEncodeParam()
  {
  }

  /**
   * Sets the quality from 0 (smallest) to 1 (best). The second argument, whether to write
   * baseline tables only, is ignored: ImageIO always does.
   */
  public void setQuality(float quality, boolean forceBaseline)
  {
    this.quality = quality;
  }
}
