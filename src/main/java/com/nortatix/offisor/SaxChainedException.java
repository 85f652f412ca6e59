/*
 * A SAXException that keeps its own cause, which getCause returns. Its toString describes the
 * class, the message and the cause chain through ChainedException2.describeChain.
 */
package com.nortatix.offisor;

import org.xml.sax.SAXException;

public class SaxChainedException extends SAXException 
implements ThrowableInfo, Marker4
{

	public SaxChainedException(String message, Throwable cause)
	{
		this(message);
		this.cause = cause;
	}

	public SaxChainedException(String message)
	{
		super(message);
	}

	public SaxChainedException(Throwable cause)
	{
		this(null, cause);
	}

	public Throwable getCause()
	{
		return cause;
	}

	public String toString()
	{
		return ChainedException2.describeChain(this);
	}

	private Throwable cause;
}
