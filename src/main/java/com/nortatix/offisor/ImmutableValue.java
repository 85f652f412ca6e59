package com.nortatix.offisor;

/**
 * Marker of values that never change, so copies of a parameter set may share them as they are.
 */
public interface ImmutableValue
{
}
