package com.nortatix.core;

/**
 * This exception is thrown when a specified type can't be found.
 */
public class TypeNotFoundException extends NotFoundException implements Public
{
	/**
	 * Constructs a <code>TypeNotFoundException</code> with the specified detail message.
	 * 
	 * @param message
	 *            The detail message, or null if no detail message.
	 */
	public TypeNotFoundException(String message)
	{
		// All constructors only pass through to NotFoundException. This subclass adds no state, so
		// catch blocks can single out a missing type.
		super(message);
	}

	/**
	 * Creates a chained exception.
	 * 
	 * @param message
	 *            the cause message.
	 * @param cause
	 *            the cause exception or event.
	 */
	public TypeNotFoundException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Creates a chained exception. Message will be this cause's text.
	 * 
	 * @param cause
	 *            the cause exception or event.
	 */
	public TypeNotFoundException(Throwable cause)
	{
		super(cause);
	}
}
