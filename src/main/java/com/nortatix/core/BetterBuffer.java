package com.nortatix.core;

/**
 * A string buffer that is not synchronized and that can be extended, unlike StringBuffer.
 */
public class BetterBuffer implements Public
{
	/** The characters appended so far. */
	protected StringBuilder buffer = new StringBuilder();

	public BetterBuffer append(Object o)
	{
		buffer.append(o);
		return this;
	}

	public BetterBuffer append(String s)
	{
		buffer.append(s);
		return this;
	}

	public BetterBuffer append(char c)
	{
		buffer.append(c);
		return this;
	}

	public BetterBuffer append(int i)
	{
		buffer.append(i);
		return this;
	}

	public BetterBuffer append(long l)
	{
		buffer.append(l);
		return this;
	}

	public BetterBuffer append(boolean b)
	{
		buffer.append(b);
		return this;
	}

	public String toString()
	{
		return buffer.toString();
	}
}
