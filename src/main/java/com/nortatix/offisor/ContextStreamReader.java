/*
 * Passes the streams and error sink to StreamContext and keeps a DocDrawing parent, which
 * getParent returns.
 */
package com.nortatix.offisor;

import java.io.DataInputStream;

public class ContextStreamReader extends StreamContext
{
	/**
	 * Public and non-final, so it may change after construction.
	 */
	public DocDrawing parent;

	public ContextStreamReader(	DataInputStream data,
	                            RandomAccessDataInputStream random,
                              ErrorSink errorSink,
				                      DocDrawing parent)
	{
		super( data, random, errorSink );
		this.parent = parent;
	}

  public DocDrawing getParent()
  {
		return parent;
	}
}
