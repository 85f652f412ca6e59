package com.nortatix.transformer;

import com.nortatix.core.BetterBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
**	An implementation of the TransformerInput interface
**	that simply acts as a proxy to another TransformerInput
**	object.  Whenever this object is closed, the TransformerInput
**	that it refers to is also closed.
**/
public class TransformerInputProxy implements Serializable, TransformerInput
{
	/**
	**	Serial version.
	**/
	private static final long serialVersionUID = 0;

	/**
	**	The input to use for reading and/or accessing, if any.
	**/
	public TransformerInput M_input;


	/**
	**	Create a new instance that does not refer to
	**	any TransformerInput object.
	**/
	public TransformerInputProxy()
	{
	}

	/**
	**	Create a new instance that refers to the
	**	given TransformerInput,
	**	so that whenever this object is closed,
	**	the input to which it refers is also
	**	closed.  If the given input is null,
	**	then this TransformerInputProxy does not refer to
	**	to any TransformerInput object.
	**	@param		input	The TransformerInput to be referred to.
	**/
	public TransformerInputProxy(TransformerInput input)
	{
		// The input is shared, not copied. Closing this proxy closes it but keeps M_input, so
		// isClosed still answers false afterwards unless the input was null from the start.
		M_input = input;
	}


	/**
	**	This class cannot be cloned.
	**/
	public final Object clone() throws CloneNotSupportedException
	{
		// Cloning always fails, so two proxies never share one input through clone.
		throw new CloneNotSupportedException("TransformerInputProxy:clone");
	}

	/**
	**	Clean up when this object is finalized.
	**/
	public void finalize() throws Throwable
	{
		// Finalize the superclass
		super.finalize();
	}

	/**
	**	Answer a String description of this object.
	**	Do not return null.
	**/
	public String toString()
		{
			BetterBuffer buf = new BetterBuffer();

			// Show
			buf.append("<transformerInputProxy>");
			// A null input shows as an empty element.
			if( M_input!=null )
				buf.append(M_input);
			buf.append("</transformerInputProxy>");

			return buf.toString();
		}


	/**
	**	Close the underlying input.
	**/
	public void close()
	{
		// If an input is known, then close it
		if( M_input!=null )
			M_input.close();
	}

	/**
	**	Answer a stream on the underlying input, if any.
	**/
	public InputStream getInputStream() throws IOException
		{return M_input!=null? M_input.getInputStream(): null;}

	/**
	**	Answer the MIME type of the underlying input, if any.
	**/
	public String getMIMEType()
		{return M_input!=null? M_input.getMIMEType(): null;}

	/**
	**	Answer whether there is no underlying input.
	**/
	public boolean isClosed()
		{return M_input==null;}

	/**
	**	Set the MIME type of this input.
	**	@param		mimeType	The MIME type.
	**/
	public void setMIMEType(String mimeType)
	{
		// If an input is known, then set the MIME type
		if( M_input!=null )
			M_input.setMIMEType(mimeType);
	}
}
