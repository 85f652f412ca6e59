package com.nortatix.transformer;

import com.nortatix.core.Public;

/**
 * The arguments of one transformation task, as its task events carry them.
 */
public interface TransformerArguments extends Public {
}
