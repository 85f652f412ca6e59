package com.nortatix.offisor;

/**
 * Internal use. Symbolic constants for printable chars.
 */
public interface Separators {

  /**
   * A hyphen.
   */
  String SEPARATOR="-";

} //Separators
