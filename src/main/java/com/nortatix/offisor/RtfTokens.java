/*
 * Names shared as string keys for RTF handling; plural and prefixed forms are built from the base
 * names, so COLORS is "colors" and TTAIL is "ttail".
 */
package com.nortatix.offisor;

public interface RtfTokens
{
  public static final String BREAK = "break";
  public static final String COLOR = "color";
  public static final String COLORS = COLOR + "s";
  public static final String EMPTY = "empty";
  public static final String FONT = "font";
  public static final String FONTS = FONT + "s";
  public static final String RTF_IMAGE = "rtfimage";
  public static final String SPACE = "space";
  public static final String TAIL = "tail";
  public static final String TTAIL = "t" + TAIL;
}
