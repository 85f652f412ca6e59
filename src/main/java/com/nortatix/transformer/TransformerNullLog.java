package com.nortatix.transformer;

import com.nortatix.offisor.BaseLogger;
import com.nortatix.offisor.LogEvent;

/**
 * A transformer log that drops every message. Its children are itself.
 */
public class TransformerNullLog extends BaseLogger implements TransformerLog {

   public TransformerNullLog() {
      super(null, null, null, null);
   }

   public void log(LogEvent event) {
   }
}
