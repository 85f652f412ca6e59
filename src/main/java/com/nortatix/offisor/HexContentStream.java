/*
 * Turns each byte written into two hex characters and passes them to a SAX ContentHandler as
 * character data, wrapping any SAXException in an IOException.
 */
package com.nortatix.offisor;

import com.nortatix.core.Strings;

import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class
HexContentStream
extends HandlerStream
{
    /** Number of bytes to convert at a time. */
	private static final int	CHUNK_BYTES		= 64;
	
    /** Number of hex characters per byte. */
	private static final int	HEX_CHARS_PER_BYTE	= 2;

	/** Current conversion buffer. */
	private char[]    		    hexBuffer		= new char[CHUNK_BYTES * HEX_CHARS_PER_BYTE];

	public
	HexContentStream(ContentHandler handler)
	{
		super(handler);
	}
    
	public void
	write(int b)
	throws IOException
	{
		Strings.toHexString(b, HEX_CHARS_PER_BYTE, hexBuffer, 0);
		try
		{
			if (handler != null)
			{
				handler.characters(hexBuffer, 0, HEX_CHARS_PER_BYTE);
			}
		}
		catch (SAXException x)
		{
			throw new IOException("HexHandlerStream:write:" + x);
		}
	}
	
	public void
	write(byte[] buffer, int offset, int length)
	throws IOException
    {
		try
		{
			// With no handler, nothing is converted and the bytes are dropped.
			if (handler != null)
        	{
	    	    // Full 64-byte chunks go out as 128 characters while more than 64 bytes remain;
	    	    // the rest, up to 64 bytes, goes in one final call. E.g. 150 bytes give two calls
	    	    // of 128 characters and one of 44.
	    	    while (length > CHUNK_BYTES)
    	    	{
        	    	for (int i = 0; i < CHUNK_BYTES; ++i)
	            	{
    	            	Strings.toHexString(buffer[offset++] & 0xFF, HEX_CHARS_PER_BYTE, hexBuffer, i * HEX_CHARS_PER_BYTE);
        	        }
					handler.characters(hexBuffer, 0, hexBuffer.length);
	            	length -= CHUNK_BYTES;
    	        }
    	    	
        	    for (int i = 0; i < length; ++i)
            	{
                	Strings.toHexString(buffer[offset++] & 0xFF, HEX_CHARS_PER_BYTE, hexBuffer, i * HEX_CHARS_PER_BYTE);
            	}
    	    
				// A zero length still makes one characters call, with length 0.
				handler.characters(hexBuffer, 0, length * HEX_CHARS_PER_BYTE);
			}
		}
		catch (SAXException x)
		{
			throw new IOException("HexHandlerStream:write:" + x);
		}
    }
}
