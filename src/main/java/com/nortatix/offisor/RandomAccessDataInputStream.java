/*
 * Wraps an InputStream as a DataInputStream that can report and change its read position. One
 * constructor works on any stream that supports mark. It marks the start, counts bytes in the
 * public position field as they pass through a proxy, and seeks by resetting to the mark and
 * skipping forward. The other constructor needs a Seekable stream and leaves getFilePointer and
 * seek to it. read(), skip and seek on this class go through the Seekable2 proxy, which shares
 * position and markLimit with its owner.
 */
package com.nortatix.offisor;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RandomAccessDataInputStream extends DataInputStream 
implements Seekable
{
	/**
	 * Private contract that both proxies implement; their read and skip calls also advance the
	 * owner's position.
	 */
	private static interface Seekable2 
	{
		public abstract int read() throws IOException;

		public abstract int read(byte[] byteArray) throws IOException;

		public abstract int read(byte[] b, int off, int len)
		throws IOException;

		public abstract long skip(long offset) throws IOException;

		public abstract long getFilePointer() throws IOException;

		public abstract void seek(long p) throws IOException;

		public abstract boolean supportsMark() ;

	}

	/**
	 * markLimit is how far forward from the start seek can reach; positions count from where the
	 * stream stands at construction.
	 */
	public RandomAccessDataInputStream(InputStream in, final int markLimit)
	{
		super(in);
		// Stays -1 until the mark is set below; position keeps its default of 0.
		this.markLimit = -1;
		if(!in.markSupported())
		{
			throw new IllegalArgumentException("RandomAccessDataInputStream:<init>:Marks not supported");
		} else
		{
			proxy = new Seekable2()
			{

				public boolean supportsMark()
				{
					// Only a source that is both Seekable and able to mark reports mark support.
					return source instanceof Seekable && source.markSupported();
				}

				public int read()
				throws IOException
				{
					int b = source.read();
					// A result of -1 means end of stream, so it is not counted as a byte.
					if(b != -1)
						owner.position++;
					return b;
				}

				public int read(byte buf[])
				throws IOException
				{
					int count = source.read(buf);
					if(count != -1)
						owner.position += count;
					return count;
				}

				public int read(byte buf[], int off, int len)
				throws IOException
				{
					int count = source.read(buf, off, len);
					if(count != -1)
						owner.position += count;
					return count;
				}

				public long skip(long count)
				throws IOException
				{
					long delta = source.skip(count);
					// skip may cover fewer bytes than asked, so only the count actually skipped is
					// added.
					owner.position += delta;
					return delta;
				}

				public long getFilePointer()
				throws IOException
				{
					if(source instanceof Seekable)
						return ((Seekable)source).getFilePointer();
					else
						return owner.position;
				}

				public void seek(long p)
				throws IOException
				{
					if(source instanceof Seekable)
					{
						((Seekable)source).seek(p);
					} else
					{
						// A plain stream can only go back as far as its mark allows
						if(p > (long)getMarkLimit(owner))
						{
							throw new IOException("RandomAccessDataInpuetStream.ProxyStream:seek:Read limit overflow");
						} else
						{
							// Reset returns to the start mark, then skip moves forward, again while
							// it covers less than p, as a buffered stream's skip does at the end of
							// its buffer. Position becomes what skip covered, less than p only at the
							// end of the stream.
							source.reset();
							// Example: with markLimit 4096, seek(100) resets and lands at 100 on a
							// long enough stream, while seek(5000) throws above.
							owner.position = source.skip(p);
							for(long n; owner.position < p && (n = source.skip(p - owner.position)) > 0; )
								owner.position += n;
							return;
						}
					}
				}

				private final RandomAccessDataInputStream owner;
				private InputStream source;


				
				{
					// source is the constructor's in argument, not the super.in field replaced
					// below, so the proxy reads the real stream rather than the filter that calls
					// back into it.
					owner = RandomAccessDataInputStream.this;
					
					source = in;
				}
			}
			;
			// Marked before any read, so a reset in seek returns to the byte at position 0.
			super.in.mark(markLimit);
			this.markLimit = markLimit;
			// DataInputStream's final methods, such as readInt and readFully, read from in, so in
			// reads through the proxy too.
			super.in = new FilterInputStream(in)
			{
				public int read() throws IOException { return proxy.read(); }
				public int read(byte buf[], int off, int len) throws IOException { return proxy.read(buf, off, len); }
				public long skip(long count) throws IOException { return proxy.skip(count); }
			};
		}
	}

	/**
	 * Used for a Seekable stream. Here in is not replaced, so DataInputStream's final read methods
	 * reach the stream directly and are not counted in position, while getFilePointer asks the
	 * stream itself.
	 */
	public RandomAccessDataInputStream(InputStream in)
	{
		super(in);
		position = 0L;
		markLimit = -1;
		if(!(in instanceof Seekable))
		{
			throw new IllegalArgumentException("RandomAccessDataInputStream:<init>:Given stream must be random accessible if this constructor is used.");
		} else
		{
			proxy = new Seekable2()
			{

				public boolean supportsMark()
				{
					return source instanceof Seekable && source.markSupported();
				}

				public int read()
				throws IOException
				{
					// Reads through the owner's direct methods, which reach the stream via
					// FilterInputStream, and counts the bytes here.
					int b = owner.readByteDirect();
					if(b != -1)
						owner.position++;
					return b;
				}

				public int read(byte buf[])
				throws IOException
				{
					int count = owner.readBytesDirect(buf);
					if(count != -1)
						owner.position += count;
					return count;
				}

				public int read(byte buf[], int off, int len)
				throws IOException
				{
					int count = owner.readRangeDirect(buf, off, len);
					if(count != -1)
						owner.position += count;
					return count;
				}

				public long skip(long count)
				throws IOException
				{
					long delta = source.skip(count);
					owner.position += delta;
					return delta;
				}

				public long getFilePointer()
				throws IOException
				{
					if(source instanceof Seekable)
						return ((Seekable)source).getFilePointer();
					else
						return owner.position;
				}

				public void seek(long p)
				throws IOException
				{
					if(source instanceof Seekable)
					{
						((Seekable)source).seek(p);
					} else
					{
						// A plain stream can only go back as far as its mark allows
						if(p > (long)getMarkLimit(owner))
						{
							throw new IOException("RandomAccessDataInpuetStream.ProxyStream:seek:Read limit overflow");
						} else
						{
							source.reset();
							// Uses a single skip, so position becomes whatever that one call
							// covered.
							owner.position = source.skip(p);
							return;
						}
					}
				}

				private final RandomAccessDataInputStream owner;
				private InputStream source;


				
				{
					owner = RandomAccessDataInputStream.this;
				
					source = in;
				}
			}
			;
		}
	}

	public long getFilePointer()
	throws IOException
	{
		return proxy.getFilePointer();
	}

	public void seek(long p)
	throws IOException
	{
		proxy.seek(p);
	}

	public boolean markSupported()
	{
		return proxy.supportsMark();
	}

	public int read()
	throws IOException
	{
		return proxy.read();
	}

	/**
	 * Bypasses the proxy and leaves position unchanged. The proxy of a Seekable source calls this
	 * and adds the count itself.
	 */
	public int readByteDirect()
	throws IOException
	{
		return super.read();
	}

	public int readBytesDirect(byte buf[])
	throws IOException
	{
		return super.read(buf);
	}

	public int readRangeDirect(byte buf[], int off, int len)
	throws IOException
	{
		return super.read(buf, off, len);
	}

	public long skip(long count)
	throws IOException
	{
		return proxy.skip(count);
	}

	/**
	 * Returns -1 for a stream built from a Seekable, or before the mark is set.
	 */
	public static int getMarkLimit(RandomAccessDataInputStream rs)
	{
		return rs.markLimit;
	}

	/**
	 * Bytes counted by the proxy; seek resets it to the offset it skipped to.
	 */
	public long position;
	private int markLimit;
	private Seekable2 proxy;

}
