package com.nortatix.offisor;

/**
 * Element constants shared through {@link Colors}. Its implementers read none, so it holds none.
 */
public interface ElementConstants {
}
