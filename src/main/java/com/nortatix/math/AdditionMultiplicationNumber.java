package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} which adds several {@link Number}s and multiplies their sum
 * by another number.
 * 
 */
public class AdditionMultiplicationNumber extends AdditionNumber
{
    private static final long serialVersion = 0L;

    /** The number which the summation is multiplied by.
     * 
     * @serial
     */
    public Number multiplier;

    /** Prepares to multiply the sum of two numbers.
     * 
     * @param multiplicand The first addend of the value to be multiplied.
     * @param addend The second addend of the value to be multiplied.
     * @param multiplier The number which provides the multiplier.
     */
    public AdditionMultiplicationNumber (Number multiplicand, Number addend, 
        Number multiplier)
    {
        // The two addends form the sum, and the multiplier is kept apart and applied only after
        // summing.
        super (multiplicand, addend);
        this.multiplier = multiplier;
    } // new

    /** Returns the result of multiplying the sum by the multiplier.
     * 
     * @return the multiplication of the sum by {@link #multiplier}.byteValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // The product is formed in int and narrowed, so a sum of 100 times 2 gives 200, which
        // wraps to -56.
        return (byte) (super.byteValue() * multiplier.byteValue());
    } // byteValue

    /** Returns the result of multiplying the sum by the multiplier.
     * 
     * @return the multiplication of the sum by {@link
     * #multiplier}.doubleValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // The sum is evaluated before the multiplier, so a failing sum never reads the multiplier.
        return super.doubleValue() * multiplier.doubleValue();
    } // doubleValue

    /** Returns the result of multiplying the sum by the multiplier.
     * 
     * @return the multiplication of the sum by {@link #multiplier}.floatValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        return super.floatValue() * multiplier.floatValue();
    } // floatValue

    /** Returns the result of multiplying the sum by the multiplier.
     * 
     * @return the multiplication of the sum by {@link #multiplier}.intValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // int overflow wraps silently, e.g. 65536 * 65536 gives 0.
        return super.intValue() * multiplier.intValue();
    } // intValue

    /** Returns the result of multiplying the sum by the multiplier.
     * 
     * @return the multiplication of the sum by {@link #multiplier}.longValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        // long overflow likewise wraps without an exception.
        return super.longValue() * multiplier.longValue();
    } // longValue

    /** Returns the result of multiplying the sum by the multiplier.
     * 
     * @return the multiplication of the sum by {@link
     * #multiplier}.shortValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        // 200 * 200 is 40000 in int, which wraps to -25536 in the short cast.
        return (short) (super.shortValue() * multiplier.shortValue());
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "<i>sum</i> * <i>multiplier</i>".
     */
    public String toString ()
    {
        // The sum prints in its own parentheses, giving "(a + b) * m".
        return super.toString() + " * " + multiplier;
    } // toString

    /** Returns the number that multiplies a sum.
     * 
     * @return {@link #multiplier}.
     */
    public Number getMultiplier ()
    {
        return multiplier;
    } // getMultiplier
} // class
