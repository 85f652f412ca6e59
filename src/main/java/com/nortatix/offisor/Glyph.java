package com.nortatix.offisor;

/**
 * The box metrics of a glyph in a font file.
 */
public interface Glyph extends BoxMetrics
{
}
