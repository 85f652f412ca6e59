package com.nortatix.ms;

/**
 * The state a parser hands to the parts of a document it parses on its behalf.
 */
public interface MSParserContext
{
}
