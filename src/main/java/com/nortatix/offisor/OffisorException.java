/*
 * Checked exception that carries an optional message and no other state.
 */
package com.nortatix.offisor;

public class OffisorException extends Exception  {

	public OffisorException() {
		super();
		}
	public OffisorException(String msg) {
		super(msg);
		}
	}
