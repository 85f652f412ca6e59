package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} whose value is the bitwise negation of another {@link
 * Number}.
 * 
 */
public class BitwiseNotNumber extends ProxyNumber
{
    private static final char operatorSymbol = '~';
    private static final long serialVersionUID = 0L;

    /** Initializes this {@link Number} with its {@link
     * ProxyNumber#getNumber number}.
     *
     * @param number Value whose bitwise NOT needs to be returned.
     */
    public BitwiseNotNumber (Number number)
    {
        super (number);
    } // new

    /** Returns the result of bitwise negation.
     * 
     * @return the bitwise inverse of {@link #byteValue}().
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // ~ on the int-promoted byte stays within byte range, so the cast is exact: ~5 gives -6.
        return (byte) ~super.byteValue();
    } // byteValue

    /** Exception behavior.
     * 
     * @return no value; an exception is always thrown.
     * @exception EvaluationException Always.
     */
    public double doubleValue () throws EvaluationException
    {
        // Bitwise negation has no floating-point form, so both floating variants always throw.
        throw new EvaluationException ("BitwiseNotNumber:doubleValue:Unsuitable type");
    } // doubleValue

    /** Exception behavior.
     * 
     * @return no value; an exception is always thrown.
     * @exception EvaluationException Always.
     */
    public float floatValue () throws EvaluationException
    {
        throw new EvaluationException ("BitwiseNotNumber:floatValue:Unsuitable type");
    } // floatValue

    /** Returns the result of bitwise negation.
     * 
     * @return the bitwise inverse of {@link #intValue}() as integers.
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // ~x equals -x - 1, so ~0 gives -1 and ~-1 gives 0.
        return ~super.intValue();
    } // intValue

    /** Returns the result of bitwise negation.
     * 
     * @return the bitwise inverse of {@link #longValue}().
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        return ~super.longValue();
    } // longValue

    /** Returns the result of bitwise negation.
     * 
     * @return the bitwise inverse of {@link #shortValue}().
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        return (short) ~super.shortValue();
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "<b><code>~</code></b><i>value</i>".
     */
    public String toString ()
    {
        // No parentheses are added around the operand, giving "~x".
        return operatorSymbol + super.toString();
    } // toString
} // class BitwiseNotNumber
