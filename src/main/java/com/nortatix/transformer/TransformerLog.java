package com.nortatix.transformer;

import com.nortatix.core.Public;

/**
 * A general purpose logger for transformers.
 */

public interface TransformerLog extends Public { }
