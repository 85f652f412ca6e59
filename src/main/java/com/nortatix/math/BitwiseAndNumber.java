package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} whose value is the bitwise <b>and</b> of two {@link
 * Number}s.
 * 
 */
public class BitwiseAndNumber extends BitwiseNumber
{
    private static final char operatorSymbol = '&';
    private static final long serialVersionUID = 0L;

    /** Initializes this {@link Number} with the operands.
     * 
     * @param leftOperand The first of the two operands.
     * @param rightOperand The second of the two operands.
     */
    public BitwiseAndNumber (Number leftOperand, Number rightOperand)
    {
        super (leftOperand, rightOperand);
    } // new

    /** Returns the result of bitwise <b>and</b>ing the operands.
     * 
     * @return the result of bitwise <b>and</b>ing the operands' {@link
     * #byteValue}() as integers.
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // Operands are sign-extended to int before &, so the result always fits and the cast loses
        // nothing: -1 & 15 gives 15.
        return (byte) (super.byteValue() & rightOperand.byteValue());
    } // byteValue

    /** Exception behavior.
     * 
     * @return no value; an exception is always thrown.
     * @exception EvaluationException Always.
     */
    public double doubleValue () throws EvaluationException
    {
        // Bitwise operators have no floating-point form, so both floating variants always throw.
        throw new EvaluationException ("BitwiseAndNumber:doubleValue:Unsuitable type");
    } // doubleValue

    /** Exception behavior.
     * 
     * @return no value; an exception is always thrown.
     * @exception EvaluationException Always.
     */
    public float floatValue () throws EvaluationException
    {
        throw new EvaluationException ("BitwiseAndNumber:floatValue:Unsuitable type");
    } // floatValue

    /** Returns the result of bitwise <b>and</b>ing the operands.
     * 
     * @return the result of bitwise <b>and</b>ing the operands' {@link
     * #intValue}() as integers.
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // super.intValue() supplies the operand held by the proxy superclass, and it is evaluated
        // before the right one.
        return super.intValue() & rightOperand.intValue();
    } // intValue

    /** Returns the result of bitwise <b>and</b>ing the operands.
     * 
     * @return result of bitwise <b>and</b>ing the operands' {@link #longValue}().
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        return super.longValue() & rightOperand.longValue();
    } // longValue

    /** Returns the result of bitwise <b>and</b>ing the operands.
     * 
     * @return result of bitwise <b>and</b>ing the operands' {@link
     * #shortValue}().
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        return (short) (super.shortValue() & rightOperand.shortValue());
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "(<i>left</i> <b><code>&</code></b> <i>right</i>)".
     */
    public String toString ()
    {
        // Produces "(a & b)".
        return super.formatInfix (operatorSymbol);
    } // toString
} // class BitwiseAndNumber
