/*
 * Adds nothing; all behaviour is inherited from TransformerOutputMulti.
 */
package com.nortatix.transformer;

public class TransformerMultiOutput extends TransformerOutputMulti {
}
