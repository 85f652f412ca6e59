package com.nortatix.offisor;

import com.nortatix.core.Index;
import com.nortatix.graphics.Visual;

import java.awt.Color;

/**
 * Options that a caller hands to an encoder with each image. A null value leaves the choice to
 * the encoder.
 *
 * @see ImageParameters
 */
public interface EncodeOptions
{
  /**
   * Names of the compression codes; 0 is no compression.
   */
  public static final Index COMPRESSION_NAMES = new Index(new String[] {"none", "low", "medium", "high"});

  /**
   * Names of the colour model codes, the visuals.
   */
  public static final Index COLOR_MODEL_NAMES = Visual.VISUAL_INDEX;

  public Integer getCompression();

  public Integer getColorModel();

  /**
   * The colour that transparent pixels get in formats without transparency.
   */
  public Color getTransparentColor();
}
