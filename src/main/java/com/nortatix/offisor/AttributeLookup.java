package com.nortatix.offisor;

/**
 * Marks the classes that look attributes of HTML elements up by name, ignoring case.
 */
public interface AttributeLookup {
}
