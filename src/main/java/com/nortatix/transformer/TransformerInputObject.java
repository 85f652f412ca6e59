package com.nortatix.transformer;

import com.nortatix.offisor.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
**	An implementation of the TransformerInput interface with
**	an object as its underlying data source.  Once closed, this object
**	no longer refers to its input.
**/
public abstract class TransformerInputObject implements Serializable, TransformerInput
{
	/**
	**	Serial version.
	**/
	private static final long serialVersionUID = 0;


	/**
	**	The input to read and/or access, if any.
	**/
	public Object M_input;

	/**
	**	The MIME type of this input, if known.
	**/
	public String M_inputMIMEType;


	/**
	**	Create a new instance that does not refer to
	**	any input object.  The MIME type is
	**	set to null.
	**/
	public TransformerInputObject()
	{
	}

	/**
	**	Create a new instance that refers to the
	**	underlying input object.  The MIME type,
	**	if any, of the input is also supplied.
	**	@param		input	The input object to read and/or access.
	**	@param		mimeType	The MIME type of the input object, if known.
	**/
	public TransformerInputObject(Object input,String mimeType)
	{
			// The object is held, not copied; close drops the reference without closing the
			// object.
			M_input = input;
			M_inputMIMEType = mimeType;
	}


	/**
	**	This class cannot be cloned.
	**/
	public final Object clone() throws CloneNotSupportedException
	{
		// clone always throws, and equals and hashCode are final identity checks, so each instance
		// stands only for itself.
		throw new CloneNotSupportedException("TransformerInputObject:clone");
	}

	/**
	**	Answer whether the given Object is equal to this
	**	one.  Two objects are equal only if they are the
	**	same object.
	**/
	public final boolean equals(Object obj)
		{return super.equals(obj);}

	/**
	**	Clean up when this object is finalized.
	**/
	public void finalize() throws Throwable
	{
		// Finalize the superclass
		super.finalize();

		// Warn if this input was never closed
		if( M_input!=null && Debug.isEnabled() )
			System.err.println("TransformerInputObject:finalize:Warning:Input '"+M_input+"' was never closed");
	}

	/**
	**	Answer the hash code for this object, which is the
	**	same as the one for Object.
	**/
	public final int hashCode()
		{return super.hashCode();}


	/**
	**	Clear all internal state.
	**/
	public void close()
	{
		// Clearing M_input is what makes isClosed answer true and keeps finalize from warning;
		// notifyClosed runs last, after the state is cleared.
		M_inputMIMEType = null;
		M_input = null;
		AbstractTransformer.notifyClosed(this);
	}

	/**
	**	Answer a stream on this input. An object input has none.
	**/
	public InputStream getInputStream() throws IOException
		{return null;}

	/**
	**	Answer the MIME type of this input, if known.
	**/
	public String getMIMEType()
		{return M_inputMIMEType;}

	/**
	**	Answer whether the underlying input is closed,
	**	which is true when there is no input.
	**/
	public boolean isClosed()
		{return M_input==null;}

	/**
	**	Set the MIME type of this input.
	**	@param		mimeType	The MIME type of this input.
	**/
	public void setMIMEType(String mimeType)
		{M_inputMIMEType = mimeType;}
}
