package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} whose value is the angle whose sine is specified by
 * another {@link Number}.
 * 
 */
public class ArcusSineNumber extends ProxyNumber
{
    private static final long serialVersionUID = 0L;

    /** Initializes this {@link Number} with the {@link #getNumber()
     * sine}.
     * 
     * @param theSine The value whose computation is deferred.
     */
    public ArcusSineNumber (Number theSine)
    {
        super (theSine);
    } // new

    /** Returns the {@link java.lang.Math#asin arcus sine}.
     * 
     * @return the {@link Math#asin}(byteValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // asin gives -90 to 90 degrees, which fits a byte, and truncation is toward zero, so -45.7
        // gives -45.
        return (byte) (int) Math.toDegrees (Math.asin (super.doubleValue()));
    } // byteValue

    /** Returns the {@link java.lang.Math#asin arcus sine}.
     * 
     * @return the {@link Math#asin}(doubleValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // Inputs outside -1..1 give NaN.
        return Math.toDegrees (Math.asin (super.doubleValue()));
    } // doubleValue

    /** Returns the {@link java.lang.Math#asin arcus sine}.
     * 
     * @return the {@link Math#asin}(floatValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        // Computed in double from the operand's double value, then narrowed.
        return (float) Math.toDegrees (Math.asin (super.doubleValue()));
    } // floatValue

    /** Returns the {@link java.lang.Math#asin arcus sine}.
     * 
     * @return the {@link Math#asin}(intValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // NaN from an out-of-range input becomes 0, so the integral values cannot tell it apart
        // from a 0 degree angle.
        return (int) Math.toDegrees (Math.asin (super.doubleValue()));
    } // intValue

    /** Returns the {@link java.lang.Math#asin arcus sine}.
     * 
     * @return the {@link Math#asin}(longValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        return (long) Math.toDegrees (Math.asin (super.doubleValue()));
    } // longValue

    /** Returns the {@link java.lang.Math#asin arcus sine}.
     * 
     * @return the {@link Math#asin}(shortValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        // -90 to 90 fits a short, so only the truncation applies.
        return (short) (int) Math.toDegrees (Math.asin (super.doubleValue()));
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "<code>asin</code>(<i>arg</i>)".
     */
    public String toString ()
    {
        return "asin(" + super.toString() + ")";
    } // toString
} // class
