/*
 * Declares a single boolean check, isValid, for implementers to define.
 */
package com.nortatix.offisor;

public interface Validatable
{
  public boolean isValid();
}
