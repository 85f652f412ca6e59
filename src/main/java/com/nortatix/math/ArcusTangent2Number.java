package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} whose value is the angle whose tangent is specified by
 * a numerator and a denominator {@link Number}.
 * 
 */
public class ArcusTangent2Number extends ProxyNumber
{
    private static final long serialVersionUID = 0L;

    /**
     * The denominator of the tangent.
     * 
     * @serial
     */
    public Number denominator;

    /** Initializes this {@link Number} with the numerator.
     * 
     * @param numerator
     *            The value whose computation is deferred.
     * @param denominator
     *            the denominator of the tangent.
     */
    public ArcusTangent2Number (Number numerator, Number denominator)
    {
        // The numerator is the proxied number, and only the denominator is kept here.
        super (numerator);
        this.denominator = denominator;
    } // new

    /** Returns the {@link java.lang.Math#atan2 arcus tangent}.
     * 
     * @return the {@link Math#atan2}(byteValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // atan2 spans -180 to 180 degrees, so the byte cast wraps anything past 127: 135 gives
        // -121.
        return (byte) (int) Math.toDegrees (Math.atan2 (super.doubleValue(),
            denominator.doubleValue()));
    } // byteValue

    /** Returns the {@link java.lang.Math#atan2 arcus tangent}.
     * 
     * @return the {@link Math#atan2}(doubleValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // The numerator is evaluated before the denominator. atan2 takes the quadrant from both
        // signs, so (1, -1) gives 135, not -45, and (0, 0) gives 0.
        return Math.toDegrees (Math.atan2 (super.doubleValue(),
            denominator.doubleValue()));
    } // doubleValue

    /** Returns the {@link java.lang.Math#atan2 arcus tangent}.
     * 
     * @return the {@link Math#atan2}(floatValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        // Unlike the other variants, this reads the operands' float values and widens them to
        // double for atan2.
        return (float) Math.toDegrees (Math.atan2 (super.floatValue(),
            denominator.floatValue()));
    } // floatValue

    /** Returns the {@link java.lang.Math#atan2 arcus tangent}.
     * 
     * @return the {@link Math#atan2}(intValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // Truncates toward zero, so -0.5 degrees gives 0.
        return (int) Math.toDegrees (Math.atan2 (super.doubleValue(),
            denominator.doubleValue()));
    } // intValue

    /** Returns the {@link java.lang.Math#atan2 arcus tangent}.
     * 
     * @return the {@link Math#atan2}(longValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        return (long) Math.toDegrees (Math.atan2 (super.doubleValue(),
            denominator.doubleValue()));
    } // longValue

    /** Returns the {@link java.lang.Math#atan2 arcus tangent}.
     * 
     * @return the {@link Math#atan2}(shortValue()) expressed in {@link
     * Math#toDegrees degrees}.
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        return (short) (int) Math.toDegrees (Math.atan2 (super.doubleValue(),
            denominator.doubleValue()));
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "<code>atan2</code>(<i>numerator</i>,<i>denominator</i>)".
     */
    public String toString ()
    {
        return "atan2(" + super.toString() + "" + ","
            + denominator + ")";
    } // toString

    /** Returns the value that denominates the tangent.
     *
     * @return the value of the {@link #denominator} property.
     */
    public Number getDenominator ()
    {
        return denominator;
    } // getDenominator

    /** Returns the value that numerates the tangent.
     *
     * @return the proxied {@link ProxyNumber#getNumber number}.
     */
    public Number getNumerator ()
    {
        // This returns the same object as getNumber.
        return super.getNumber();
    } // getNumerator
} // class
