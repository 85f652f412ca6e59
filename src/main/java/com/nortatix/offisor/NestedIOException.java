package com.nortatix.offisor;

import java.io.IOException;

/**
 * An IOException that carries the exception that caused it.
 */
public class NestedIOException extends IOException
{
    private static final long serialVersionUID = 0L;

    public NestedIOException(Throwable cause)
    {
        super(cause);
    }

    public NestedIOException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
