/*
 * Builds a DocDrawing from a ContextStreamReader's source, parent, offset and limit, and returns
 * it as the transcoded result.
 */
package com.nortatix.offisor;

import java.io.IOException;
import java.io.Writer;

/**
 * PPT transcoder - the input must be a ContextStreamReader.
 */
public class PptTranscoder extends AbstractTranscoder
{
  public PptTranscoder(Writer writer){ super(writer); }

  public Drawable transcode(Object input) throws InvalidDataException
  {
    try
    {
      ContextStreamReader i = (ContextStreamReader)input;
      DocDrawing d = new DocDrawing
        (i.getSource(), writer, i.getParent(), null, null);
      d.initialize(i.getOffset(), i.getLimit());
      return d;
    }
    catch(ClassCastException e)
    {
      // Input of any other type lands here.
      throw new InvalidDataException
        ( "PPTTranscoder:<init>:Invalid input source:" + input );
    }

    catch(IOException e)
    {
      // Errors from constructing or initializing the drawing are also reported as
      // InvalidDataException.
      throw new InvalidDataException
        ( "PPTTranscoder:<init>:PPTDrawing creation failed:" + e );
    }
  }
}
