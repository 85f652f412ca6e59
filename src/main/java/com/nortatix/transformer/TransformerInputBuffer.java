package com.nortatix.transformer;

import com.nortatix.core.BetterBuffer;
import java.io.ByteArrayInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
**	Implements a buffer for use in transmitting data.  This is
**	basically a TransformerInputStream with an offset and length
**	for the transmission operation.
**/
public class TransformerInputBuffer extends TransformerInputObject
{
	/**
	**	Serial version.
	**/
	private static final long serialVersionUID = 0;


	/**
	**	The offset and length for transmitting the specified data.
	**/
	public int M_offset;
	public int M_length;


	// Constructors

	/**
	**	Create a new instance that refers to the given array of bytes.
	**	The data is read from the beginning.  The MIME type
	**	of the data is null.
	**	@param		data		The data to use for input.
	**/
	public TransformerInputBuffer(byte[] data)
	{
		this(data,null);
	}

	/**
	**	Create a new instance that refers to the given array of bytes
	**	and has the supplied MIME type.  The data is read from the beginning.
	**	@param		data		The data to use for input.
	**	@param		mimeType	The MIME type, if any, of this input.
	**/
	public TransformerInputBuffer(byte[] data,String mimeType)
	{
		// A null array gives length 0; e.g. a 10-byte array is read as offset 0, length 10, and
		// null as offset 0, length 0.
		this(data,0,data!=null? data.length: 0,mimeType);
	}

	/**
	**	Create a new instance that refers to the given array of bytes
	**	and has the supplied MIME type.  The data is read from the
	**	indicated offset and length.
	**	@param		data		The data to use for input.
	**	@param		offset		The offset from which the data will be read.
	**	@param		length		The length of data to read.
	**	@param		mimeType	The MIME type, if any, of this input.
	**/
	public TransformerInputBuffer(byte[] data,int offset,int length,String mimeType)
	{
		// Offset and length are not compared with the array here; they first take effect when
		// getInputStream builds the stream.
		super(data,mimeType);
		M_offset = offset;
		M_length = length;
	}


	/**
	**	Answer a String description of this object.
	**	Do not return null.
	**/
	public String toString()
		{
			BetterBuffer buf = new BetterBuffer();

			// Show the size
			int size = M_input!=null? ((byte[])M_input).length: 0;
			// size is the whole array length, while offset and length give the slice that is read;
			// the mime attribute is written only when a type is known.
			buf.append("<transformerInputBuffer size='");
			buf.append(Integer.toString(size));
			buf.append("'");
			buf.append(" offset='");
			buf.append(Integer.toString(M_offset));
			buf.append("'");
			buf.append(" length='");
			buf.append(Integer.toString(M_length));
			if( M_inputMIMEType!=null )
				{
				buf.append("'");
				buf.append(" mime='");
				buf.append(M_inputMIMEType);
				}
			buf.append("'/>");

			return buf.toString();
		}

	/**
	**	Answer the raw data represented by this input, if any,
	**	without using an InputStream.
	**/
	public byte[] getData()
	{
		return (byte[])M_input;
	}

	/**
	**	Answer the length of this buffer.
	**	@return			The length.
	**/
	public int getLength()
	{
		return M_length;
	}

	/**
	**	Answer the offset of this buffer.
	**	@return			The offset.
	**/
	public int getOffset()
	{
		return M_offset;
	}

	/**
	**	Clear all internal state.
	**/
	public void close()
	{
		// Offset and length are reset before the superclass drops the array, so a closed buffer
		// reports an empty slice.
		M_length = M_offset = 0;
		super.close();
	}

	/**
	**	Answer an input stream for reading the data represented by this
	**	object, if any.
	**	Do not answer null.
	**/
	public InputStream getInputStream() throws IOException
	{
		// A null array is replaced by an empty one so the answer is never null; after close the
		// slice is also 0 and 0, which gives an empty stream.
		byte[] data = getData();
		if( data==null )
			data = new byte[0];
		return new ByteArrayInputStream(data,M_offset,M_length);
	}
}
