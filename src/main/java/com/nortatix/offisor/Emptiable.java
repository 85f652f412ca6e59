package com.nortatix.offisor;

/**
 * Something that can tell whether it is empty.
 */
public interface Emptiable {
	/**
	 * Each implementation decides what counts as empty.
	 */
	boolean isEmpty();
}
