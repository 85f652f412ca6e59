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

/** The current source file content handler. */
public ContentHandlerRef handler;

//=============================================================================

/** The root parsing context. */
public ContextRef context;

//=============================================================================

public StreamContext(DataInputStream input, ContentHandlerRef handler,
                     ContextRef context)
{
  // All three values are stored as given, with no null checks; the fields stay public and
  // writable.
  this.input = input;
  this.handler = handler;
  this.context = context;
}

//=============================================================================

/** Returns the root parsing context. */

public ContextRef getContext()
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

/** Returns the current source file content handler. */

public ContentHandlerRef getHandler()
{
  return this.handler;
}

//=============================================================================

/** Sets the current source file content handler. */

public void setHandler(ContentHandlerRef sfch)
{
  // Only the handler has a setter; input and context change only by writing the public fields.
  this.handler = sfch;
}

//=============================================================================

}
