package com.nortatix.offisor;

/**
 * Objects that can create a copy of themselves.
 */
public interface Copyable2 {
  /**
   * Implementations report a failed copy by throwing ProcessingError.
   */
  public Copyable2 dup() throws ProcessingError;
}
