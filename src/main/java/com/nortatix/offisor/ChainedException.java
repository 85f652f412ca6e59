package com.nortatix.offisor;

/**
 * An exception instance that can delegate to another exception. Consumers should call the
 * <code>toString</code> method to get the full chain description.
 */
public class ChainedException extends Exception implements ThrowableInfo, Marker4 {
	/**
	 * Creates a chained exception with the given error message.
	 */
	public ChainedException(String msg) {
		super(msg);
	}

	/**
	 * Creates a chained exception delegating to another one.
	 */
	public ChainedException(String msg, Throwable cause) {
		this(msg);
		// The cause is kept in this class's own field and returned by getCause.
		this.cause = cause;
	}

	/**
	 * Creates a chained exception delegating to another one.
	 */
	public ChainedException(Throwable cause) {
		// The message is null, so the description comes from the cause.
		this(null, cause);
	}

	private static final String STACK_TRACE_PREFIX = "\n\nStack trace:\n\n";
	private static final String CAUSED_BY_PREFIX = "\n\nCaused by: ";

	private Throwable cause;

	public Throwable getCause() {
		return cause;
	}

	public String toString() {
		// Describes the whole chain of causes, not just this exception.
		return ChainedException2.describeChain((ThrowableInfo)this);
	}
}
