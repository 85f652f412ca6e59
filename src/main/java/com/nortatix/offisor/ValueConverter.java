/*
 * Declares converting an object, which may fail with OffisorException, plus accepts and
 * isReversible checks on an object.
 */
package com.nortatix.offisor;

public interface ValueConverter
extends Configurable
{

	public abstract Object convert(Object obj)
	throws OffisorException;

	public abstract boolean accepts(Object obj);

	public abstract boolean isReversible(Object obj);
}
