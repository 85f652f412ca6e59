package com.nortatix.core;

/**
 * Marker of the classes that belong to the public API.
 */
public interface Public {

}
