/*
 * A Throwable that carries its own cause and renders the whole chain in toString. describe formats
 * any throwable as its class name, optional message and stack trace, then adds its causes in turn
 * through a reflective getCause call. describeChain handles ThrowableInfo types without a stack
 * trace and passes their cause back to describe.
 */
package com.nortatix.offisor;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;

public class ChainedException2 extends Throwable
implements ThrowableInfo, Marker4
{

	public ChainedException2(String s, Throwable throwable)
	{
		this(s);
		cause = throwable;
	}

	public ChainedException2(String s)
	{
		super(s);
	}

	public ChainedException2(Throwable throwable)
	{
		this(null, throwable);
	}

	public Throwable getCause()
	{
		return cause;
	}

	public String toString()
	{
		return describeChain(this);
	}

	public static final String getStackTraceText(Throwable throwable)
	{
		CharArrayWriter writer = new CharArrayWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		printWriter.close();
		return writer.toString();
	}

	public static String describe(Throwable throwable)
	{
		String summary;
		// ThrowableInfo types go to describeChain, so their own stack trace is left out.
		if(throwable instanceof ThrowableInfo)
			summary = describeChain((ThrowableInfo)throwable);
		else if(throwable != null)
		{
			StringBuffer summaryBuffer = new StringBuffer();
			String message = throwable.getMessage();
			String className = throwable.getClass().getName();
			summaryBuffer.append(className);
			// Example: an IOException with the message "disk full" starts
			// "java.io.IOException:disk full"; with no message it is just the class name.
			if(message != null)
			{
				summaryBuffer.append(":");
				summaryBuffer.append(message);
			}
			summaryBuffer.append("\n\nStack trace:\n\n");
			summaryBuffer.append(getStackTraceText(throwable));
			try
			{
				// Reflection reaches getCause on any class that declares it publicly. Any failure
				// here, including a missing method, is ignored and the summary ends after the
				// stack trace.
				Method getCauseMethod = throwable.getClass().getMethod("getCause", new Class[0]);
				Throwable cause = (Throwable)getCauseMethod.invoke(throwable, new Object[0]);
				if(cause != null)
				{
					summaryBuffer.append("\n\nCaused by: ");
					summaryBuffer.append(describe(cause));
				}
			}
			catch(Throwable throwable2) { }
			summary = summaryBuffer.toString();
		}
		else
			summary = null;
		return summary;
	}

	public static String describeChain(ThrowableInfo ti)
	{
		String summary;
		if(ti != null)
		{
			StringBuffer summaryBuffer = new StringBuffer();
			Throwable cause = ti.getCause();
			String message = ti.getMessage();
			String className = ti.getClass().getName();
			summaryBuffer.append(className);
			if(message != null)
			{
				summaryBuffer.append(":");
				summaryBuffer.append(message);
			}
			if(cause != null)
			{
				summaryBuffer.append("\n\nCaused by: ");
				summaryBuffer.append(describe(cause));
			}
			summary = summaryBuffer.toString();
		}
		else
			summary = null;
		return summary;
	}

	/**
	 * Same text as the separators that describe and describeChain write inline.
	 */
	public static final String STACK_TRACE_HEADER = "\n\nStack trace:\n\n";
	public static final String CAUSED_BY_PREFIX = "\n\nCaused by: ";
	private Throwable cause;
}
