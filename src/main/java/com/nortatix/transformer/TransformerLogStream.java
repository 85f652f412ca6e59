package com.nortatix.transformer;

import com.nortatix.offisor.WriterLogger;

import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * A stream-based transformer log.
 */

public class TransformerLogStream
   extends WriterLogger implements TransformerLog
{
   /**
    * Create a log for the given output stream with the default priority
    * and policy.
    */

   public TransformerLogStream(OutputStream outputStream) {
      // Same default priority value as the other transformer logs.
      this(DEFAULT_LEVEL, outputStream);
   }

   /**
    * Create a log for the given output stream with the priority and policy
    * specified by the logger priority.
    */

   public TransformerLogStream(short priority, OutputStream outputStream) {
      // The stream is wrapped using the platform default charset. A null stream gives a null
      // writer.
      super(priority, (outputStream != null) ? new OutputStreamWriter(outputStream) : null);
   }
}
