package com.nortatix.offisor;

/**
 * Constants of the document elements, shared through Colors. The present code reads none.
 */
public interface ElementConstants {
}
