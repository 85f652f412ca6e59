package com.nortatix.graphics;

import com.nortatix.core.Index;
import com.nortatix.core.Public;

/**
 *  Visual
 */

public
interface Visual
  extends Public
{

  /**    Black and white */
  public static final byte VISUAL_BW=0;
  /**    4 levels gray scale */
  public static final byte VISUAL_GRAY_4=1;
  /**    16 levels gray scale */
  public static final byte VISUAL_GRAY_16=2;
  /**    256 levels gray scale */
  public static final byte VISUAL_GRAY_256=3;
  /**    thousands levels gray scale */
  public static final byte VISUAL_GRAY_THOUSANDS=4;
  /**    16 colour palette */
  public static final byte VISUAL_PALETTE_16=5;
  /**    256 colour palette */
  public static final byte VISUAL_PALETTE_256=6;
  /**    thousands levels colour scale */
  public static final byte VISUAL_COLOR_THOUSANDS=7;
  /**    quarter millions levels colour scale */
  public static final byte VISUAL_COLOR_QUARTERMILLION=8;
  /**    millions of colours */
  public static final byte VISUAL_COLOR_MILLIONS=9;
  /**    millions of colors w/ alpha channel   */
  public static final byte VISUAL_COLOR_MILLIONS_ALPHA=10;

  /**    Visual names */
  public static final String[] VISUAL_NAMES={
    "bw",
    "gray4",
    "gray16",
    "gray256",
    "gray",
    "palette16",
    "palette256",
    "thousands",
    "qmillion",
    "color",
    "coloralpha"
  };

  /**    Visual index */
  public static final Index VISUAL_INDEX=new Index(VISUAL_NAMES);

}
