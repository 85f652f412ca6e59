package com.nortatix.text.stream;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.DecoderInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
**	Decode input from binary format (the NOP encoding) on read
**	operations.  No decoding takes place.
**/
public class BinaryDecoder extends DecoderInputStream implements Dynamic
{
	/**
	**	The name of the encoding supported by this class.
	**/
	public static final String encodingName = "binary";


	/**
	**	Create a new instance with no encoded input stream.
	**/
	public BinaryDecoder()
	{
		// The encoding name "binary" is handed to the superclass, shared with BinaryEncoder.
		super(encodingName);
	}

	/**
	**	Create a new instance with the specified encoded input
	**	stream.
	**	@param		in	The input stream to decode.
	**/
	public BinaryDecoder(InputStream in)
	{
		super(encodingName,in);
	}

	/**
	 * Answers whatever the superclass read gives, unchanged, so every byte value and the -1 end of
	 * stream pass straight through.
	 */
	public int read() throws IOException
	{
		return super.read();
	}
}
