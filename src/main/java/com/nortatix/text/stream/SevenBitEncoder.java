package com.nortatix.text.stream;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.ByteEncoderOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
**	Encode output to 7-bit encoding format on write operations.
**/
public class SevenBitEncoder extends ByteEncoderOutputStream implements Dynamic
{
	/**
	**	The name of the encoding supported by this class.
	**/
	public static final String encodingName = "7bit";


	/**
	**	Create a new instance with no encoded output stream.
	**/
	public SevenBitEncoder()
	{
		super(encodingName);
	}

	/**
	**	Create a new instance with the specified encoded output
	**	stream.
	**	@param		out	The output stream to encode.
	**/
	public SevenBitEncoder(OutputStream out)
	{
		super(encodingName,out);
	}

	/**
	 * Values above 127, e.g. 200, throw IOException before the superclass sees them, so a refused
	 * value writes nothing.
	 */
	public void write(int b) throws IOException
	{
		// Reject values that do not fit in 7 bits
		if( b>127 || b<0 )
			throw new IOException("SevenBitEncoderStream:write:Invalid byte value:"+b);
		else
			super.write(b);
	}
}
