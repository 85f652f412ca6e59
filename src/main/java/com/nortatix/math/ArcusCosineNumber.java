package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} whose value is the angle whose cosine is specified by
 * another {@link Number}.
 * 
 */
public class ArcusCosineNumber extends ProxyNumber
{
    private static final long serialVersionUID = 0L;

    /** Initializes this {@link Number} with the {@link #getNumber()
     * cosine}.
     * 
     * @param theCosine The value whose computation is deferred.
     */
    public ArcusCosineNumber (Number theCosine)
    {
        super (theCosine);
    } // new

    /** Returns the {@link java.lang.Math#acos arcus cosine}.
     * 
     * @return the {@link Math#acos}(byteValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // acos gives 0 to 180 degrees, and values above 127 wrap in the byte cast, so acos(-1) =
        // 180 gives -76.
        return (byte) (int) Math.toDegrees (Math.acos (super.doubleValue()));
    } // byteValue

    /** Returns the {@link java.lang.Math#acos arcus cosine}.
     * 
     * @return the {@link Math#acos}(doubleValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // Inputs outside -1..1 give NaN.
        return Math.toDegrees (Math.acos (super.doubleValue()));
    } // doubleValue

    /** Returns the {@link java.lang.Math#acos arcus cosine}.
     * 
     * @return the {@link Math#acos}(floatValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        // Computed in double from the operand's double value, then narrowed.
        return (float) Math.toDegrees (Math.acos (super.doubleValue()));
    } // floatValue

    /** Returns the {@link java.lang.Math#acos arcus cosine}.
     * 
     * @return the {@link Math#acos}(intValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // Truncates toward zero, and the NaN from an out-of-range input becomes 0, the same as a 0
        // degree angle.
        return (int) Math.toDegrees (Math.acos (super.doubleValue()));
    } // intValue

    /** Returns the {@link java.lang.Math#acos arcus cosine}.
     * 
     * @return the {@link Math#acos}(longValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        return (long) Math.toDegrees (Math.acos (super.doubleValue()));
    } // longValue

    /** Returns the {@link java.lang.Math#acos arcus cosine}.
     * 
     * @return the {@link Math#acos}(shortValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        // 0 to 180 fits a short, so only the truncation applies.
        return (short) (int) Math.toDegrees (Math.acos (super.doubleValue()));
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "<code>acos</code>(<i>arg</i>)".
     */
    public String toString ()
    {
        return "acos(" + super.toString() + ")";
    } // toString
} // class
