package com.nortatix.offisor;

/**
 * What an HTML conversion hands through its transformers (HTMLTransformer, TransformerFilePair)
 * to the place that converts the data. No member is called through it.
 */
public interface HTMLConverter {
}
