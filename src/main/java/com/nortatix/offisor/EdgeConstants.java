package com.nortatix.offisor;

/**
 * Common base of the rectangular area types, {@link ResourceSource} and {@link Region2}. It
 * declares no member, since none is read through it.
 */
public interface EdgeConstants {
}
