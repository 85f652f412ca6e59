package com.nortatix.offisor;

/**
 * This interface is used to get information from throwables that might be chained together, and
 * which implement the getCause() method. Consumers should call the
 * <code>ChainedException2#describeChain</code> method to get the full chain description.
 */
public interface ThrowableInfo {
	/**
	 * Gets the throwable which caused this one to be thrown, if any.
	 */
	Throwable getCause();

	/**
	 * Gets the custom exception message for this exception.
	 */
	String getMessage();
}
