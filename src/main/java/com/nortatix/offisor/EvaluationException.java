package com.nortatix.offisor;

/**
 * Thrown when a computed number cannot give a value, such as the floating-point value of a bitwise
 * operation. It is unchecked because the <code>Number</code> value methods that throw it declare no
 * checked exception.
 */
public class EvaluationException extends RuntimeException
{
    private static final long serialVersionUID = 0L;

    public EvaluationException(String message)
    {
        super(message);
    }
}
