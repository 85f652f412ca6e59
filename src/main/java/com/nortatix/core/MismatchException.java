/*
 * Exception that carries the two incompatible objects, readable through getFirst and getSecond and
 * appended to its message.
 */
package com.nortatix.core;

/**
 * Thrown to indicate that two objects are not compatible
 * for the associated reason.
 */
public class MismatchException extends Exception implements Public
{
	private Object M_first;
	private Object M_second;
	
	public MismatchException(final Object first, final Object second)
	{
		super();
		
		M_first = first;
		M_second = second;
	}
	
	public MismatchException(final String message, final Object first, final Object second)
	{
		super(message);
		
		M_first = first;
		M_second = second;		
	}
	
	/**
	 * Builds the text on each call. After the two-argument constructor the base message is null,
	 * so the result starts with "null:".
	 */
	public String getMessage()
	{
		return super.getMessage()
			+ ":"
			+ M_first
			+ " is not compatible with "
			+ M_second;
	}
	
	public Object getFirst()
	{
		return M_first;
	}
	
	public Object getSecond()
	{
		return M_second;
	}
}
