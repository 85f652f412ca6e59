package com.nortatix.transformer;

import com.nortatix.core.Public;

/**
 * A general purpose logger for transformers.
 */

public interface TransformerLog extends Public {
   /**
    * The level below which messages are dropped.
    */
   public short getLevel();
}
