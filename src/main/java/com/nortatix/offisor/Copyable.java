package com.nortatix.offisor;

/**
*  Provides a copy method.
*/
public interface Copyable extends SetProvider
{
	/**
	*  Create a copy of this component.
	*/
	public Copyable copy();
}
