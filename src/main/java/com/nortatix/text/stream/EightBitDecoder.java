package com.nortatix.text.stream;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.DecoderInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
**	Decode input from 8-bit encoding format on read operations.
**/
public class EightBitDecoder extends DecoderInputStream implements Dynamic
{
	/**
	**	The name of the encoding supported by this class.
	**/
	public static final String encodingName = "8bit";


	/**
	**	Create a new instance with no encoded input stream.
	**/
	public EightBitDecoder()
	{
		super(encodingName);
	}

	/**
	**	Create a new instance with the specified encoded input
	**	stream.
	**	@param		in	The input stream to decode.
	**/
	public EightBitDecoder(InputStream in)
	{
		super(encodingName,in);
	}

	/**
	 * Values from 1 to 255 are returned unchanged.
	 */
	public int read() throws IOException
	{
		// A 0 byte or a value above 255 throws IOException; -1 is not rejected, so end of stream
		// still reaches the caller as -1.
		int b = super.read();

		// Since this is an 8-bit encoding, treat 0 as an invalid byte and throw an IOException
		if( b==0 || b>255 )
			throw new IOException("EightBitDecoderStream:write:Invalid byte value:"+b);
		else
			return b;
	}
}
