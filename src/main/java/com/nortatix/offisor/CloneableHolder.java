/*
 * Holds one object; copying a holder casts its value to Copyable2 and calls dup, so the copy owns
 * a duplicate instead of sharing the value. Equality and hashing look through a held object array
 * to its elements.
 */
package com.nortatix.offisor;

import java.io.Serializable;
import java.util.Arrays;

public class CloneableHolder
		implements Copyable2, Serializable
	{
	public Object  value;

	/**
	 * A null holder or a null value yields an empty holder, and a value that is not Copyable2
	 * fails the cast with ClassCastException.
	 */
	public CloneableHolder(CloneableHolder other) throws ClassCastException
    {
    super();
    if(other == null || other.value == null)
      value = null;
    else
      value = ((Copyable2)other.value).dup();
    }


	public CloneableHolder(Object value)
    { super(); this.value = value; }

  /** Returns a copy of this holder, duplicating its value. */
  public Copyable2 dup()
    throws ProcessingError
      {
      return new CloneableHolder(this);
      }

  public boolean equals(Object other)
		{
    if(other == null || !(other instanceof CloneableHolder))
      return false;
		return Comparisons.deepEquals(value,((CloneableHolder)other).value);
		}

	public int hashCode()
    { return Arrays.deepHashCode(new Object[] { value }); }

  public String toString()
    { return "("+(value != null ? value.toString() : "")+")"; }

  public Object getValue() { return value; }

  public boolean  isNull() { return value == null; }
	}
