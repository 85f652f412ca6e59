package com.nortatix.offisor;

import java.util.Iterator;

/**
* Iterates over Integers increasing by one, starting at zero by default
* and ending at Integer.MAX_VALUE.  A null starting value gives an empty
* sequence.
**/
public class IntegerSequence
	implements Iterator {

	/**
	* The current value in the sequence.
	**/
	public Integer current;

	public IntegerSequence () { this (new Integer (0)); }

	public IntegerSequence (Integer start) {
		current = start;
	}

	/**
	 * A null start value gives an empty sequence.
	 */
	public boolean hasNext() {
		return current != null;
	}

	/**
	 * Starting at MAX_VALUE-1 gives MAX_VALUE-1, then MAX_VALUE, then hasNext is false. Calling
	 * next after the end returns null instead of throwing.
	 */
	public Object next() {
		Integer value = current;
		int i = (current != null)
			? current.intValue() 
			: Integer.MAX_VALUE;
		// The bound is checked before adding one, so i + 1 never overflows.
		current = (i < Integer.MAX_VALUE) 	// Step up by one
			? new Integer(i + 1) 
			: null;								// Hit the end at MAX_VALUE
		return value;
	}

	public void remove() {
		throw new UnsupportedOperationException ("IntegerSequence:remove");
	}
}
