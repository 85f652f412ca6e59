/*
 * Buffers bytes and writes each full buffer to the wrapped stream as one PNG IDAT chunk of length,
 * type, data and CRC; flush emits whatever is buffered as a chunk, and close does only that.
 */
package com.nortatix.offisor;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class
PngIdatOutputStream
extends FilterOutputStream
{
	/** The PNG IDAT type sequence. */
	private static final byte[]	IDAT_TYPE			= new byte[] {'I', 'D', 'A', 'T'};

	private int			bufferPosition	= 0;
	private int			bufferSize;
	public byte[]		buffer;

	public
	PngIdatOutputStream(OutputStream stream, int bufferSize)
	{
		super(stream);

		this.bufferSize = bufferSize;
		buffer = new byte[bufferSize];
	}

    public void
    close()
    throws IOException
    {
        // The wrapped stream stays open, and when the last write has just emptied the buffer this
        // still writes a zero-length IDAT chunk.
        flush();
    }

    private void
    writeInt(int val)
    throws IOException
    {
        // Big-endian, as PNG stores chunk lengths and CRCs.
        out.write(val >> 24);
        out.write((val >> 16) & 0xFF);
        out.write((val >> 8)  & 0xFF);
        out.write(val        & 0xFF);
    }

    /**
     * Writes the buffered data to the stream as one IDAT chunk.
     *
     * @exception java.io.IOException.
     */
    public void
    flush()
    throws java.io.IOException {
        // IDAT data length
        writeInt(bufferPosition);

        // IDAT signature
        out.write(IDAT_TYPE);

        // IDAT data
        out.write(buffer, 0, bufferPosition);

        // Calculate and write crc for this block
        int crc = Crc32.update(-1, IDAT_TYPE, 0, IDAT_TYPE.length);
        // The CRC covers the type bytes and the data, but not the length field.
        crc = Crc32.update(crc, buffer, 0, bufferPosition);

        writeInt(~crc);

        // Reset buffer
        bufferPosition = 0;
    }

	public void
	write(byte[] buffer)
	throws java.io.IOException {
    	write(buffer, 0, buffer.length);
  	}

  	public void
	write(byte[] buffer, int offset, int len)
	throws java.io.IOException
    {
    	while (len > 0)
    	{
      		// Copies as much as fits; e.g. with bufferSize 100, 70 buffered and 50 to write, 30
      		// are copied and a chunk is flushed, then 20 start the next buffer.
      		int		willWrite = Math.min(bufferSize - bufferPosition, len);

      		System.arraycopy(buffer, offset,
                             this.buffer, bufferPosition,
                             willWrite);
      		offset += willWrite;
      		len -= willWrite;
      		bufferPosition += willWrite;
      		if (bufferPosition == bufferSize)
      		{
                flush();
			}
        }
  	}

  	public void
	write(int ch)
	throws java.io.IOException
	{
    	buffer[bufferPosition++] = (byte)ch;
    	if (bufferPosition == bufferSize)
    	{
      		flush();
    	}
  	}
}
