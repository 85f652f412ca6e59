package com.nortatix.offisor;

/**
 * Marker interface without members.
 */
public interface Marker4  {
}
