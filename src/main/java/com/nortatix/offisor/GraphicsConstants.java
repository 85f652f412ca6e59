package com.nortatix.offisor;

/**
 * Constants of the graphics classes, shared through Colors. The present code reads none.
 */
public interface GraphicsConstants {
}
