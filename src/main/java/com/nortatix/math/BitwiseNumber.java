package com.nortatix.math;

/** Captures the operation of a bitwise operator for two {@link
 * Number}s.
 * 
 */
public abstract class BitwiseNumber extends ProxyNumber
{
    /** The second of two operands.
     * 
     * @serial
     */
    public Number rightOperand;

    /** Initializes this {@link Number} with the operands.
     * 
     * @param leftOperand The first of the two operands.
     * @param rightOperand The second of the two operands.
     */
    public BitwiseNumber (Number leftOperand, Number rightOperand)
    {
        // The left operand is held by the proxy superclass and reached through super; only the
        // right one is kept here.
        super (leftOperand);
        this.rightOperand = rightOperand;
    } // new

    /** Returns the description of this {@link Number}.
     * 
     * @param operatorSymbol The operator that is invoked on the operands.
     * @return the string "(<i>left</i> <i>operatorSymbol</i> <i>right</i>)".
     */
    public String formatInfix (char operatorSymbol)
    {
        // rightOperand.toString() is called directly, so a null right operand throws
        // NullPointerException here.
        return "(" + super.toString() + " " + operatorSymbol + " "
            + rightOperand.toString() + ")";
    } // formatInfix

    /** Returns the operator's second operand.
     * 
     * @return {@link #rightOperand}.
     */
    public Number getRightOperand ()
    {
        return rightOperand;
    } // getRightOperand
} // class
