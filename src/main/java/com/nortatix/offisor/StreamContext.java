package com.nortatix.offisor;

import java.io.DataInputStream;

/**
 * This class holds the state of reading a binary data stream.
 */

public class StreamContext
{

//=============================================================================

/** The input source. */
public DataInputStream input;

//=============================================================================

/** Random access to the data that the stream refers to, or null. */
public RandomAccessDataInputStream handler;

//=============================================================================

/** The parser that takes the errors of the reading. */
public ErrorSink context;

//=============================================================================

public StreamContext(DataInputStream input, RandomAccessDataInputStream handler,
                     ErrorSink context)
{
  // All three values are stored as given, with no null checks; the fields stay public and
  // writable.
  this.input = input;
  this.handler = handler;
  this.context = context;
}

//=============================================================================

/** Returns the parser that takes the errors. */

public ErrorSink getContext()
{
  // This returns the field as it is, so callers share the same context object.
  return this.context;
}

//=============================================================================

/** Returns the input stream. */

public DataInputStream getInput()
{
  return this.input;
}

//=============================================================================

/** Returns the random access input. */

public RandomAccessDataInputStream getHandler()
{
  return this.handler;
}

//=============================================================================

/** Sets the random access input. */

public void setHandler(RandomAccessDataInputStream sfch)
{
  // Only the handler has a setter; input and context change only by writing the public fields.
  this.handler = sfch;
}

//=============================================================================

}
