package com.nortatix.offisor;

/** Boxes or wraps subclasses of the {@link Number} class. */
public abstract class BoxedNumber
		extends Number
	{
	/**
	 * The wrapped number. The field is public, so it can be replaced directly.
	 */
	public Number  value;

	public BoxedNumber(Number value)
    { super(); this.value = value; }

  public Number getValue() { return value; }
	}
