package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} which adds several {@link Number}s and subtracts
 * another number.
 * 
 */
public class AdditionSubtractionNumber extends AdditionNumber
{
    private static final long serialVersion = 0L;

    /** The number which is subtracted from the summation.
     * 
     * @serial
     */
    public Number subtrahend;

    /** Prepares to subtract a number from the sum of two numbers.
     * 
     * @param minuend The first addend in the minuend.
     * @param addend The second addend in the minuend.
     * @param subtrahend The number which provides the subtrahend.
     */
    public AdditionSubtractionNumber (Number minuend, Number addend, 
        Number subtrahend)
    {
        // The minuend and addend form the sum, and the subtrahend is kept apart and applied only
        // after summing.
        super (minuend, addend);
        this.subtrahend = subtrahend;
    } // new

    /** Returns the difference.
     * 
     * @return the difference of the sum and {@link #subtrahend}.byteValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // The byte sum is evaluated first, then the subtraction is done in int and narrowed: -100
        // - 100 is -200, which wraps to 56.
        return (byte) (super.byteValue() - subtrahend.byteValue());
    } // byteValue

    /** Returns the difference.
     * 
     * @return the difference of the sum and {@link #subtrahend}.doubleValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // A failing sum stops evaluation before the subtrahend is read.
        return super.doubleValue() - subtrahend.doubleValue();
    } // doubleValue

    /** Returns the difference.
     * 
     * @return the difference of the sum and {@link #subtrahend}.floatValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        return super.floatValue() - subtrahend.floatValue();
    } // floatValue

    /** Returns the difference.
     * 
     * @return the difference of the sum and {@link #subtrahend}.intValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // int overflow wraps silently, e.g. Integer.MIN_VALUE - 1 gives Integer.MAX_VALUE.
        return super.intValue() - subtrahend.intValue();
    } // intValue

    /** Returns the difference.
     * 
     * @return the difference of the sum and {@link #subtrahend}.longValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        return super.longValue() - subtrahend.longValue();
    } // longValue

    /** Returns the difference.
     * 
     * @return the difference of the sum and {@link #subtrahend}.shortValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        // As with bytes, -30000 - 30000 is -60000 in int, which wraps to 5536.
        return (short) (super.shortValue() - subtrahend.shortValue());
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "(<i>sum</i> - <i>subtrahend</i>)".
     */
    public String toString ()
    {
        // The sum keeps its own parentheses, giving "((a + b) - c)".
        return "(" + super.toString() + " - " + subtrahend + ")";
    } // toString

    /** Returns the number subtracted from a sum.
     * 
     * @return {@link #subtrahend}.
     */
    public Number getSubtrahend ()
    {
        return subtrahend;
    } // getSubtrahend
} // class
