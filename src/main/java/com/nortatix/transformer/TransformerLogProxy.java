package com.nortatix.transformer;

import com.nortatix.offisor.Logger;
import com.nortatix.offisor.ProxyLogger;

/**
 * A transformer log proxy.
 */

public class TransformerLogProxy extends ProxyLogger implements TransformerLog {
   /**
    * Create a log proxy.
    */

   public TransformerLogProxy(Logger inputLogger) {
      super(inputLogger);
   }

   /**
    * Create a log proxy.
    */

   public TransformerLogProxy(TransformerLog inputLogger) {
      // The argument must also be a Logger, or this throws ClassCastException.
      super((Logger)inputLogger);
   }
}
