package com.nortatix.offisor;

/**
 * Thrown when an object cannot be duplicated.
 */
public class DuplicationException extends ProcessingError
{
    public DuplicationException(String message)
    {
        super(message);
    }
}
