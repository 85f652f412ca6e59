package com.nortatix.offisor;

/**
 * A parser of a document format that the format transformers build and configure (Word, Word
 * XML, PowerPoint, HTML): the type they hand it on as.
 */
public interface DocumentParser
{
}
