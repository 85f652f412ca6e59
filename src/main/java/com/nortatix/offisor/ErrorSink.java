package com.nortatix.offisor;

/**
 * Marks an object that takes the errors of a reader working on its behalf, such as a parser for
 * the drawings it reads.
 */
public interface ErrorSink
{
}
