/*
 * Wraps a number so it behaves as that number while also carrying a boolean flag set at
 * construction.
 */
package com.nortatix.ms.escher;

import com.nortatix.math.ProxyNumber;

public class EscherNumber extends ProxyNumber {
  private static final long serialVersionUID = 0L;

  public boolean flagged;

  public EscherNumber(Number n,boolean f) {
    super(n);
    this.flagged = f;
  }

  public boolean getFlagged() {return flagged;}

}
