/*
 * Assigns each measurement unit a small int id and pairs it with its textual suffix.
 */
package com.nortatix.offisor;

import com.nortatix.core.Index;

/**
 * This interface defines the unit identifiers.
 */

public interface Units2
{
  public static final int NONE = 0;
  public static final int PERCENT = 1;
  public static final int CENTIMETER = 2;
  public static final int DEGREE = 3;
  public static final int EM = 4;
  public static final int EX = 5;
  public static final int INCH = 6;
  public static final int MILLIMETER = 7;
  public static final int MILLISECOND = 8;
  public static final int PICA = 9;
  public static final int POINT = 10;
  public static final int PIXEL = 11;
  public static final int SECOND = 12;

  /**
   * Names are listed in the same order as the ids, so position n holds unit n's suffix, e.g. POINT
   * 10 is "pt" and SECOND 12 is "s".
   */
  public static final Index UNIT_NAMES =
      new Index
        (new String[]
         {
           "",
           "%",
           "cm",
           "deg",
           "em",
           "ex",
           "in",
           "mm",
           "ms",
           "pc",
           "pt",
           "px",
           "s"
         }
        );
}
