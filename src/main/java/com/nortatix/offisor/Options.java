/*
 * Holds the two mode constants, 0 for off and 1 for on.
 */
package com.nortatix.offisor;

public interface Options
{
  public static final int MODE_OFF=0, MODE_ON=1;
}
