package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} which converts an angle to its cosine and multiplies
 * the result by another number.
 * 
 */
public class CosineMultiplicationNumber extends CosineNumber
{
    private static final long serialVersionUID = 0L;

    /** The number which the cosine is multiplied by.
     * 
     * @serial
     */
    public Number multiplier;

    /** Prepares to compute the product of the angle's cosine and a coefficient.
     * 
     * @param theAngle The number which provides the angle in degrees.
     * @param multiplier The coefficient by which the cosine is multiplied.
     */
    public CosineMultiplicationNumber (Number theAngle, Number multiplier)
    {
        // The angle goes to CosineNumber, which reads it in degrees.
        super (theAngle);
        this.multiplier = multiplier;
    } // new

    /** Returns the result multiplying the cosine by the multiplier.
     * 
     * @return the multiplication of the cosine of {@link Math#PI} *
     * {@link CosineNumber#getNumber angle} / 180 by {@link
     * #multiplier}.byteValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // This uses the cosine's double value because CosineNumber's integral variants always
        // throw. The product is truncated, so angle 60 with multiplier 3 is about 1.5 and gives 1.
        return (byte) (int) (super.doubleValue() * multiplier.byteValue());
    } // byteValue

    /** Returns the result multiplying the cosine by the multiplier.
     * 
     * @return the multiplication of the cosine of {@link Math#PI} *
     * {@link CosineNumber#getNumber angle} / 180 by {@link
     * #multiplier}.doubleValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // The cosine is evaluated before the multiplier.
        return super.doubleValue() * multiplier.doubleValue();
    } // doubleValue

    /** Returns the result multiplying the cosine by the multiplier.
     * 
     * @return the multiplication of the cosine of {@link Math#PI} *
     * {@link CosineNumber#getNumber angle} / 180 by {@link
     * #multiplier}.floatValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        // The float cosine is computed in double and narrowed by CosineNumber, then multiplied in
        // float.
        return super.floatValue() * multiplier.floatValue();
    } // floatValue

    /** Returns the result multiplying the cosine by the multiplier.
     * 
     * @return the multiplication of the cosine of {@link Math#PI} *
     * {@link CosineNumber#getNumber angle} / 180 by {@link
     * #multiplier}.intValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // The product is formed in double and truncated toward zero.
        return (int) (super.doubleValue() * multiplier.intValue());
    } // intValue

    /** Returns the result multiplying the cosine by the multiplier.
     * 
     * @return the multiplication of the cosine of {@link Math#PI} *
     * {@link CosineNumber#getNumber angle} / 180 by {@link
     * #multiplier}.longValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        // The product is formed in double and truncated toward zero; it cannot exceed the
        // multiplier's magnitude.
        return (long) (super.doubleValue() * multiplier.longValue());
    } // longValue

    /** Returns the result multiplying the cosine by the multiplier.
     * 
     * @return the multiplication of the cosine of {@link Math#PI} *
     * {@link CosineNumber#getNumber angle} / 180 by {@link
     * #multiplier}.shortValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        // The product is truncated to int, then wraps if it lies outside the short range.
        return (short) (int) (super.doubleValue() * multiplier.shortValue());
    } // shortValue

    /** Returns the product.
     * 
     * @return the string "cos(<i>angle</i>) * <i>multiplier</i>".
     */
    public String toString ()
    {
        // Produces "cos(a) * m".
        return super.toString() + " * " + multiplier;
    } // toString

    /** Returns the factor by which the cosine is multiplied.
     * 
     * @return {@link #multiplier}.
     */
    public Number getMultiplier ()
    {
        return multiplier;
    } // getMultiplier
} // class
