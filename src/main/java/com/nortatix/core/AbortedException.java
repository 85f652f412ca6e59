package com.nortatix.core;

import com.nortatix.offisor.NestedRuntimeException;

/**
 * This class is thrown by operation when their abortion is required. Unlike
 * the InterruptedException, it may be thrown at any moment during the
 * operation, not only while it is parked (suspended).
 * 
 */
public class AbortedException extends NestedRuntimeException implements Public {

    /**
     * Fixed so that serialized instances stay readable as long as the fields of this class do not
     * change.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The object where the abortion took place.
     */
    private Object M_position;

    /**
     * Creates a new instance of this class.
     * 
     * @param message
     *            the message.
     */
    public AbortedException(String message) {
        super(message);
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param message
     *            the message.
     * @param position
     *            the object where the abortion took place.
     */
    public AbortedException(String message, Object position) {
        super(message);
        // The position may be any object, including null.
        M_position = position;
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param message
     *            the message.
     * @param position
     *            the object where the abortion took place.
     * @param cause
     *            the exception that caused this one.
     */
    public AbortedException(String message, Object position, Throwable cause) {
        // Both the message and the cause are passed to the superclass.
        super(message, cause);
        M_position = position;
    }

    /**
     * Retrieves the object where the abortion took place.
     * 
     * @return the position where the abortion took place.
     */
    public Object getPosition() {
        // Null when the one-argument constructor was used, or when null was given as the position.
        return M_position;
    }

}
