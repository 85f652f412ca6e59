package com.nortatix.core;

import com.nortatix.offisor.ChainedException;

/**
 * This exception is thrown when a specified entity can't be found.
 */
public class NotFoundException extends ChainedException implements Public
{
	/**
	 * Constructs a <code>NotFoundException</code> with the specified detail message.
	 */
	public NotFoundException(String message)
	{
		super(message);
	}

	/**
	 * Creates a chained exception.
	 */
	public NotFoundException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Creates a chained exception. Message will be this cause's text.
	 */
	public NotFoundException(Throwable cause)
	{
		super(cause);
	}
}
