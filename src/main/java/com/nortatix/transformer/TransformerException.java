package com.nortatix.transformer;

import com.nortatix.core.Public;
import com.nortatix.offisor.ChainedException;

/**
* A general TransformerException.
*/

public class TransformerException extends ChainedException implements Public
{
	/**
	* Constructor with string
	*/

	public TransformerException(String string)
	{
		super(string);
	}

	/**
	* Constructor with string and Throwable
	*/

	public TransformerException(String string, Throwable throwable)
	{
		super(string, throwable);
	}

	/**
	* Constructor with Throwable
	*/

	public TransformerException(Throwable throwable)
	{
		// AbstractTransformer uses this to wrap checked and runtime failures from parsing and from
		// JAXP.
		super(throwable);
	}
}
