/*
 * Wraps an InputStream and counts the bytes consumed through read, skip and seek, so getPosition
 * gives the offset from where wrapping began; mark and reset save and restore that count alongside
 * the wrapped stream's own mark.
 */
package com.nortatix.offisor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class
CountingInputStream
extends MarkableDataInput
{
	public long		count = 0;
	/**
	 * Count saved by mark; -1 means mark has not been called.
	 */
	public long		markPosition2 = -1;
	
	private InputStream		source;
	
	public
	CountingInputStream(InputStream in)
	{
		source = in;
	}
	
	public final int
	read()
	throws IOException
	{
		int				retval;
		
		retval = source.read();
		if (retval != -1)
		{
			++count;
		}
		return retval;
	}
	
	public final int
	read(byte[] buf, int off, int len)
	throws IOException
	{
		int				retval;
		
		retval = source.read(buf, off, len);
		if (retval != -1)
		{
			count += retval;
		}
		return retval;
	}
	
	public final long
	skip(long n)
	throws IOException
	{
		long			retval;
		
		retval = source.skip(n);
		count += retval;
		return retval;
	}
	
	public final int
	available()
	throws IOException
	{
		return source.available();
	}
	
	public final void
	close()
	throws IOException
	{
		source.close();
	}
	
	public final synchronized void
	mark(int readlimit)
	{
		markPosition2 = count;
		source.mark(readlimit);
	}
	
	public final synchronized void
	reset()
	throws IOException
	{
		// Without an earlier mark the count stays as it is, while the wrapped stream still decides
		// whether reset succeeds.
		if (markPosition2 != -1)
		{
			count = markPosition2;
		}
		source.reset();
	}
	
	public boolean
	markSupported()
	{
		return source.markSupported();
	}
	
	public final boolean
	supportsMark()
	{
		return false;
	}
	
	public final long
	getPosition()
	{
		return count;
	}
	
	/**
	 * Moves forward only, so a position at or before the count does nothing. Skip may return 0
	 * before end of stream, so one read probes for data; e.g. count 10 and seek(25) skip until
	 * count is 25, or throw EOFException if a read returns -1 first.
	 */
	public final void
	seek(long position)
	throws IOException
	{
		while (position - count > 0)
		{
			long			skipped;
			
			skipped = source.skip(position - count);
			if (skipped > 0)
			{
				count += skipped;
			}
			else if (source.read() != -1)
			{
				++count;
			}
			else
			{
				throw new EOFException();
			}
		}
	}
}
