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
public RandomAccessDataInputStream randomInput;

//=============================================================================

/** The parser that takes the errors of the reading. */
public ErrorSink context;

//=============================================================================

public StreamContext(DataInputStream input, RandomAccessDataInputStream randomInput,
                     ErrorSink context)
{
  // All three values are stored as given, with no null checks; the fields stay public and
  // writable.
  this.input = input;
  this.randomInput = randomInput;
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

public RandomAccessDataInputStream getRandomInput()
{
  return this.randomInput;
}

//=============================================================================

/** Sets the random access input. */

public void setRandomInput(RandomAccessDataInputStream randomInput)
{
  // Only the random access input has a setter; input and context change only by writing the
  // public fields.
  this.randomInput = randomInput;
}

//=============================================================================

}
