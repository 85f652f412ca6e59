package com.nortatix.transformer;

import com.nortatix.offisor.WriterLogger;

import java.io.Writer;

/**
 * A writer-based transformer log.
 */

public class TransformerLogWriter
   extends WriterLogger implements TransformerLog
{
   /**
    * Create a log for the given writer with the default priority
    * and policy.
    */

   public TransformerLogWriter(Writer writer) {
      // Same default priority value as the other transformer logs.
      this(DEFAULT_LEVEL, writer);
   }

   /**
    * Create a log for the given writer with the priority and policy
    * specified by the logger priority.
    */

   public TransformerLogWriter(short priority, Writer writer) {
      // The priority is passed through to WriterLogger unchanged.
      super(priority, writer);
   }
}
