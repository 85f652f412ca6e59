package com.nortatix.math;

import com.nortatix.offisor.BoxedNumber;

/** A {@link Number} that takes every value from the number it wraps. Subclasses override the
 * value methods and call these to obtain their operand.
 */
public class ProxyNumber extends BoxedNumber
{
    private static final long serialVersionUID = 0L;

    public ProxyNumber (Number number)
    {
        super (number);
    } // new

    /** Returns the wrapped number.
     *
     * @return {@link #value}.
     */
    public Number getNumber ()
    {
        return value;
    } // getNumber

    public byte byteValue ()
    {
        return value.byteValue();
    } // byteValue

    public double doubleValue ()
    {
        return value.doubleValue();
    } // doubleValue

    public float floatValue ()
    {
        return value.floatValue();
    } // floatValue

    public int intValue ()
    {
        return value.intValue();
    } // intValue

    public long longValue ()
    {
        return value.longValue();
    } // longValue

    public short shortValue ()
    {
        return value.shortValue();
    } // shortValue

    /** Returns the description of the wrapped number.
     *
     * @return the wrapped number's description, or "null" if there is none.
     */
    public String toString ()
    {
        return String.valueOf (value);
    } // toString
} // class
