package com.nortatix.core;

/**
 * This exception is thrown when a parameter has an invalid value. Like the JDK's exception of the
 * same name, it is unchecked.
 */
public class InvalidParameterException extends IllegalArgumentException implements Public
{
	/**
	 * Constructs an <code>InvalidParameterException</code> with the specified detail message.
	 */
	public InvalidParameterException(String message)
	{
		super(message);
	}

	/**
	 * Creates a chained exception.
	 */
	public InvalidParameterException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
