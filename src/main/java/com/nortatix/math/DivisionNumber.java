package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} whose value is another {@link Number} divided by
 * another number.
 * 
 */
public class DivisionNumber extends ProxyNumber
{
    private static final long serialVersionUID = 0L;

    /** The number which the dividend is divided by.
     * 
     * @serial
     */
    public Number divisor;

    /** Prepares to divide a number by another.
     * 
     * @param dividend The number which provides the dividend.
     * @param divisor The number which provides the divisor.
     */
    public DivisionNumber (Number dividend, Number divisor)
    {
        // The dividend is the proxied number, and the divisor is kept here.
        super (dividend);
        this.divisor = divisor;
    } // new

    /** Returns the result of dividing the dividend by the divisor.
     * 
     * @return the division of the dividend by {@link #divisor}.byteValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // The byte operands are divided in int and narrowed, so only -128 / -1 = 128 wraps, to
        // -128. A zero divisor throws ArithmeticException, not EvaluationException.
        return (byte) (super.byteValue() / divisor.byteValue());
    } // byteValue

    /** Returns the result of dividing the dividend by the divisor.
     * 
     * @return the division of the dividend by {@link #divisor}.doubleValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // The dividend is evaluated before the divisor. A zero divisor gives infinity or NaN here,
        // not an exception.
        return super.doubleValue() / divisor.doubleValue();
    } // doubleValue

    /** Returns the result of dividing the dividend by the divisor.
     * 
     * @return the division of the dividend by {@link #divisor}.floatValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        return super.floatValue() / divisor.floatValue();
    } // floatValue

    /** Returns the result of dividing the dividend by the divisor.
     * 
     * @return the division of the dividend by {@link #divisor}.intValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // Integer division truncates toward zero, so -7 / 2 gives -3, and it throws
        // ArithmeticException on a zero divisor.
        return super.intValue() / divisor.intValue();
    } // intValue

    /** Returns the result of dividing the dividend by the divisor.
     * 
     * @return the division of the dividend by {@link #divisor}.longValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        // As with int, division truncates toward zero and a zero divisor throws
        // ArithmeticException.
        return super.longValue() / divisor.longValue();
    } // longValue

    /** Returns the result of dividing the dividend by the divisor.
     * 
     * @return the division of the dividend by {@link #divisor}.shortValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        // The division is done in int, so -32768 / -1 is 32768, which wraps to -32768 in the cast.
        return (short) (super.shortValue() / divisor.shortValue());
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "<i>dividend</i> / <i>divisor</i>".
     */
    public String toString ()
    {
        // No parentheses are added, giving "a / b".
        return super.toString() + " / " + divisor;
    } // toString

    /** Returns the number that divides the dividend.
     * 
     * @return {@link #divisor}.
     */
    public Number getDivisor ()
    {
        return divisor;
    } // getDivisor
} // class
