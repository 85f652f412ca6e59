package com.nortatix.offisor;

import com.nortatix.transformer.TransformerArguments;

/**
 * A transformation in progress, reported by task events.
 */
public interface TransformerTask
{
    public TransformerArguments getArguments();
}
