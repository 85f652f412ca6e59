/*
 * Exception for incomplete work, built on ChainedException; each constructor forwards a message, a
 * cause, or both.
 */
package com.nortatix.core;

import com.nortatix.offisor.ChainedException;

public class IncompleteException extends ChainedException implements Public
{
	public IncompleteException(String message)
	{
		super(message);
	}
   
	
	public IncompleteException(String message, Throwable ex)
	{
		super(message, ex);
	}
	
	public IncompleteException(Throwable ex)
	{
		super(ex);
	}
	 
}
