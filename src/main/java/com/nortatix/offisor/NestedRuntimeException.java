package com.nortatix.offisor;

/**
 * An unchecked exception that carries the exception that caused it, for places that may not
 * declare the checked one.
 */
public class NestedRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 0L;

    public NestedRuntimeException(String message)
    {
        super(message);
    }

    public NestedRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
