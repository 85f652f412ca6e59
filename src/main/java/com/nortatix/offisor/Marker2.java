/*
 * Declares no members; implementing it only tags a type.
 */
package com.nortatix.offisor;

public interface Marker2 {}
