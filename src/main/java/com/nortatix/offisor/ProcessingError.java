package com.nortatix.offisor;

/**
 * Raised when a processing error occurs.
 */
public class ProcessingError extends java.lang.Error {
	/**
	 * Creates a processing error with the specified detail message.
	 *
	 * @param s the detail message.
	 */
	public ProcessingError(String s) {
		// An Error, so callers need neither declare nor catch it.
		super(s);
	}
}
