package com.nortatix.text.stream;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.EncoderOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
**	Encode output to binary format (the NOP encoding) on write
**	operations.  No encoding takes place.
**/
public class BinaryEncoder extends EncoderOutputStream implements Dynamic
{
	/**
	**	The name of the encoding supported by this class.
	**/
	public static final String encodingName = "binary";


	/**
	**	Create a new instance with no encoded output stream.
	**/
	public BinaryEncoder()
	{
		super(encodingName);
	}

	/**
	**	Create a new instance with the specified encoded output
	**	stream.
	**	@param		out	The output stream to encode.
	**/
	public BinaryEncoder(OutputStream out)
	{
		super(encodingName,out);
	}

	/**
	 * Hands every value to the superclass as is; unlike the 7-bit and 8-bit encoders, no range
	 * check is made here.
	 */
	public void write(int b) throws IOException
	{
		super.write(b);
	}
}
