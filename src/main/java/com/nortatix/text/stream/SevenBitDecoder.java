package com.nortatix.text.stream;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.DecoderInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
**	Decode input from 7-bit encoding format on read operations.
**/
public class SevenBitDecoder extends DecoderInputStream implements Dynamic
{
	/**
	**	The name of the encoding supported by this class.
	**/
	public static final String encodingName = "7bit";


	/**
	**	Create a new instance with the specified encoded input
	**	stream.
	**	@param		in	The input stream to decode.
	**/
	public SevenBitDecoder(InputStream in)
	{
		super(encodingName,in);
	}

	public int read() throws IOException
	{
		// Accepts 1 to 127 and -1 for end of stream; 0 or anything from 128 up throws IOException,
		// e.g. a byte 0xE9 read as 233.
		int b = super.read();

		// Since this is a 7-bit encoding, treat 0 as an invalid byte and throw an IOException
		if( b==0 || b>127 )
			throw new IOException("SevenBitDecoderStream:write:Invalid byte value:"+b);
		else
			return b;
	}
}
