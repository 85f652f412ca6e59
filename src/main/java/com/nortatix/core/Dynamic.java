package com.nortatix.core;

/**
 * Marker of the classes that are loaded dynamically, by name.
 */
public interface Dynamic {

}
