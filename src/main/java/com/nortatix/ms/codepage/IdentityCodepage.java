/*
 * Builds a codepage that names each code by its own string form, using a table filled once when
 * the class loads.
 */
package com.nortatix.ms.codepage;

import java.util.Map;

public class IdentityCodepage extends ArrayCodepage {

  public static final String[] names = new String[codes.length];
  static {
    for (int i=0;i<names.length;i++) names[i] = codes[i].toString();
  }

  public IdentityCodepage(String l) {
    super(l,names);
  }

  /**
   * The map is ignored; the result matches the one-argument constructor.
   */
  public IdentityCodepage(String l,Map s) {
    this(l);
  }

}
