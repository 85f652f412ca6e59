package com.nortatix.offisor;

import java.io.DataInputStream;

/**
 * A StreamContext that also carries a DocDrawing alongside the streams and the error sink.
 */
public class ContextStreamReader extends StreamContext
{
	public DocDrawing context2;

	public ContextStreamReader(	DataInputStream data,
	                            RandomAccessDataInputStream random,
                              ErrorSink errorSink,
				                      DocDrawing context2)
	{
		super( data, random, errorSink );
		this.context2 = context2;
	}

  public DocDrawing getContext2()
  {
		return context2;
	}
}
