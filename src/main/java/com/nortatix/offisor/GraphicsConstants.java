package com.nortatix.offisor;

/**
 * Graphics constants shared through {@link Colors}. Its implementers read none, so it holds none.
 */
public interface GraphicsConstants {
}
