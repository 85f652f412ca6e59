package com.nortatix.text.stream;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.ByteEncoderOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
**	Encode output to 8-bit encoding format on write operations.
**/
public class EightBitEncoder extends ByteEncoderOutputStream implements Dynamic
{
	/**
	**	The name of the encoding supported by this class.
	**/
	public static final String encodingName = "8bit";


	/**
	**	Create a new instance with no encoded output stream.
	**/
	public EightBitEncoder()
	{
		super(encodingName);
	}

	/**
	**	Create a new instance with the specified encoded output
	**	stream.
	**	@param		out	The output stream to encode.
	**/
	public EightBitEncoder(OutputStream out)
	{
		super(encodingName,out);
	}

	/**
	 * Only values above 255 are refused, with IOException, and the check comes before the
	 * superclass write, so a refused value writes nothing.
	 */
	public void write(int b) throws IOException
	{
		// Reject values that do not fit in 8 bits
		if( b>255 )
			throw new IOException("EightBitEncoderStream:write:Invalid byte value:"+b);
		else
			super.write(b);
	}
}
