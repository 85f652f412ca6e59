package com.nortatix.offisor;

import java.util.Set;

public class PairSet
		extends Pair
		implements Set
	{
	public PairSet()
    { super(); }
  public PairSet(Object first)
    { super(first); }
  public PairSet(Object first, Object second)
    { super(first,second); }


  /**
   * The value goes into first when first is null or equal to it, otherwise into second. An equal
   * value still returns true. A third distinct value throws Error.
   */
  public boolean  add(Object value)
    { if(first != null && !first.equals(value)) { if(second != null && !second.equals(value)) { throw new Error("PairSet:add:Overflow"); } second = value; }
    	else first = value;
    	return true; }

  /**
   * Set and List both give a default; a pair splits as the Set it is.
   */
  public java.util.Spliterator spliterator()
    { return java.util.Spliterators.spliterator(this, java.util.Spliterator.DISTINCT); }
	}
