package com.nortatix.offisor;

/** A source with a width and a height which can be set.
  */

public interface FontMetricsSource extends ModeConstants {

  public static final int FLAG_NONE = 0;

  public static final int FLAG_SET = 1;

  public double getWidth();

  public double getHeight();

  /**
   * Width and height are set together; there is no setter for one alone.
   */
  public void setSize(double width, double height);

  }
