package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} which adds several {@link Number}s and divides their sum
 * by another number.
 * 
 */
public class AdditionDivisionNumber extends AdditionNumber
{
    private static final long serialVersion = 0L;

    /** The number which the summation is divided by.
     * 
     * @serial
     */
    public Number divisor;

    /** Prepares to divide the sum of two numbers.
     * 
     * @param dividend The first addend of the value to be divided.
     * @param addend The second addend of the value to be divided.
     * @param divisor The number which provides the divisor.
     */
    public AdditionDivisionNumber (Number dividend, Number addend, 
        Number divisor)
    {
        // The two addends form the sum, and the divisor is kept apart and applied only after
        // summing.
        super (dividend, addend);
        this.divisor = divisor;
    } // new

    /** Returns the result of dividing the sum by the divisor.
     * 
     * @return the division of the sum by {@link #divisor}.byteValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // The sum is already wrapped to byte, then divided in int; -7 / 2 gives -3, and a zero
        // divisor throws ArithmeticException rather than EvaluationException.
        return (byte) (super.byteValue() / divisor.byteValue());
    } // byteValue

    /** Returns the result of dividing the sum by the divisor.
     * 
     * @return the division of the sum by {@link #divisor}.doubleValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // The sum is evaluated before the divisor, so a failing sum never reads the divisor; a
        // zero divisor gives infinity or NaN here, not an exception.
        return super.doubleValue() / divisor.doubleValue();
    } // doubleValue

    /** Returns the result of dividing the sum by the divisor.
     * 
     * @return the division of the sum by {@link #divisor}.floatValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        return super.floatValue() / divisor.floatValue();
    } // floatValue

    /** Returns the result of dividing the sum by the divisor.
     * 
     * @return the division of the sum by {@link #divisor}.intValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // Integer division truncates toward zero and throws ArithmeticException on a zero divisor.
        return super.intValue() / divisor.intValue();
    } // intValue

    /** Returns the result of dividing the sum by the divisor.
     * 
     * @return the division of the sum by {@link #divisor}.longValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        return super.longValue() / divisor.longValue();
    } // longValue

    /** Returns the result of dividing the sum by the divisor.
     * 
     * @return the division of the sum by {@link #divisor}.shortValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        // The short sum is divided in int and narrowed; the result always fits unless the divisor
        // is -1 and the sum is -32768.
        return (short) (super.shortValue() / divisor.shortValue());
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "<i>sum</i> / <i>divisor</i>".
     */
    public String toString ()
    {
        // The sum prints in its own parentheses, giving "(a + b) / d".
        return super.toString() + " / " + divisor;
    } // toString

    /** Returns the number that divides a sum.
     * 
     * @return {@link #divisor}.
     */
    public Number getDivisor ()
    {
        return divisor;
    } // getDivisor
} // class
