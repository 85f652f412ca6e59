package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} whose value is the cosine of another {@link
 * Number}.
 * 
 */
public class CosineNumber extends ProxyNumber
{
    private static final long serialVersionUID = 0L;

    /** Initializes this {@link Number} with the angle whose cosine is to be
     * computed.
     * 
     * @param theAngle The angle, in degrees, whose cosine
     * is returned.
     */
    public CosineNumber (Number theAngle)
    {
        super (theAngle);
    } // new

    /** Exception behavior.
     * 
     * @return no value; an exception is always thrown.
     * @exception EvaluationException Always.
     */
    public byte byteValue () throws EvaluationException
    {
        // All integral variants always throw, so callers wanting an integral result must scale the
        // double value first, as CosineMultiplicationNumber does.
        throw new EvaluationException ("CosineNumber:byteValue:Unsuitable type");
    } // byteValue

    /** Returns the cosine of the angle.
     * 
     * @return the {@link Math#cos}(Math.{@link Math#PI} * {@link
     * #getNumber angle} / 180).
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // The angle is in degrees. toRadians is inexact, so 90 gives about 6.1e-17 rather than 0.
        return Math.cos (Math.toRadians (super.doubleValue()));
    } // doubleValue

    /** Returns the cosine of the angle.
     * 
     * @return the {@link Math#cos}(Math.{@link Math#PI} * {@link
     * #getNumber angle} / 180).
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        // The float angle is widened to double for the cosine, and the result is narrowed.
        return (float) Math.cos (Math.toRadians (super.floatValue()));
    } // floatValue

    /** Exception behavior.
     * 
     * @return no value; an exception is always thrown.
     * @exception EvaluationException Always.
     */
    public int intValue () throws EvaluationException
    {
        throw new EvaluationException ("CosineNumber:intValue:Unsuitable type");
    } // intValue

    /** Exception behavior.
     * 
     * @return no value; an exception is always thrown.
     * @exception EvaluationException Always.
     */
    public long longValue () throws EvaluationException
    {
        throw new EvaluationException ("CosineNumber:longValue:Unsuitable type");
    } // longValue

    /** Exception behavior.
     * 
     * @return no value; an exception is always thrown.
     * @exception EvaluationException Always.
     */
    public short shortValue () throws EvaluationException
    {
        throw new EvaluationException ("CosineNumber:shortValue:Unsuitable type");
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "cos(<i>angle</i>)".
     */
    public String toString ()
    {
        return "cos(" + super.toString() + ")";
    } // toString
} // class
