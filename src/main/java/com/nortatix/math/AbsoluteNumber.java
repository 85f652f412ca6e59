package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} whose value is the absolute value of another {@link
 * Number}.
 * 
 */
public class AbsoluteNumber extends ProxyNumber
{
    private static final long serialVersionUID = 0L;

    /** Creates a {@link Number} whose value is the absolute value of another.
     * 
     * @param number The absolute value's source.
     */
    public AbsoluteNumber (Number number)
    {
        super (number);
    } // new

    /** Returns the absolute value of this number.
     * 
     * @return the {@link Math#abs}(byte).
     * @exception EvaluationException If unable to obtain the number.
     */
    public byte byteValue () throws EvaluationException
    {
        // The byte is widened to int before abs and narrowed after it, so -128 gives 128, which
        // wraps back to -128.
        return (byte) Math.abs (super.byteValue());
    } // byteValue

    /** Returns the absolute value of this number.
     * 
     * @return the {@link Math#abs}(double).
     * @exception EvaluationException If unable to obtain the number.
     */
    public double doubleValue () throws EvaluationException
    {
        // NaN stays NaN, and -0.0 becomes 0.0.
        return Math.abs (super.doubleValue());
    } // doubleValue

    /** Returns the absolute value of this number.
     * 
     * @return the {@link Math#abs}(float).
     * @exception EvaluationException If unable to obtain the number.
     */
    public float floatValue () throws EvaluationException
    {
        return Math.abs (super.floatValue());
    } // floatValue

    /** Returns the absolute value of this number.
     * 
     * @return the {@link Math#abs}(int).
     * @exception EvaluationException If unable to obtain the number.
     */
    public int intValue () throws EvaluationException
    {
        // Math.abs(Integer.MIN_VALUE) is still negative, because no positive int matches it.
        return Math.abs (super.intValue());
    } // intValue

    /** Returns the absolute value of this number.
     * 
     * @return the {@link Math#abs}(long).
     * @exception EvaluationException If unable to obtain the number.
     */
    public long longValue () throws EvaluationException
    {
        // Likewise, Long.MIN_VALUE comes back unchanged.
        return Math.abs (super.longValue());
    } // longValue

    /** Returns the absolute value of this number.
     * 
     * @return the {@link Math#abs}(short).
     * @exception EvaluationException If unable to obtain the number.
     */
    public short shortValue () throws EvaluationException
    {
        // As with bytes, -32768 becomes 32768 in int and wraps back to -32768 in the cast.
        return (short) Math.abs (super.shortValue());
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "|<i>number</i>|".
     */
    public String toString ()
    {
        return "|" + super.toString() + "|";
    } // toString
} // class
