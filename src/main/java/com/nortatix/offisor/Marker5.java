package com.nortatix.offisor;

/** Marker interface: the parent given to the elements of a tree. */

public interface Marker5 {
}
