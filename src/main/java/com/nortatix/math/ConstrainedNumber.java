package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} whose value is restricted to lie between two values.
 * 
 */
public class ConstrainedNumber extends ProxyNumber
{
    private static final long serialVersionUID = 0L;

    /**
     * The minimum value to return.
     * 
     * @serial
     */
    public Number minimum;

    /**
     * The maximum value to return.
     * 
     * @serial
     */
    public Number maximum;

    /** Prepares the constrained value.
     * 
     * @param value The value to constrain.
     * @param minimum Least value to be returned.
     * @param maximum Greatest value to be returned.
     */
    public ConstrainedNumber (Number value, Number minimum, Number maximum)
    {
        // The value is the proxied number, and the bounds are kept here.
        super (value);
        this.minimum = minimum;
        this.maximum = maximum;
    } // new

    /** Returns the byte value limited to the range.
     * 
     * @return <code>"this < minimum ? minimum : this > maximum ? maximum : this"</code>.
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // The lower bound is checked first, and the upper bound is read only when the value is not
        // below it.
        byte value = super.byteValue();
        byte lowerLimit = minimum.byteValue();
        // The bounds are never checked against each other: with minimum 10 and maximum 5, 7 gives
        // 10 and 12 gives 5.
        if (value < lowerLimit)
            return lowerLimit;
        else
        {
            byte upperLimit = maximum.byteValue();
            if (value > upperLimit)
                return upperLimit;
            else
                return value;
        } // else
    } // byteValue

    /** Returns the double value limited to the range.
     * 
     * @return <code>"this < minimum ? minimum : this > maximum ? maximum : this"</code>.
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        double value = super.doubleValue();
        double lowerLimit = minimum.doubleValue();
        // NaN fails both comparisons, so a NaN value is returned unchanged and a NaN bound never
        // applies.
        if (value < lowerLimit)
            return lowerLimit;
        else
        {
            double upperLimit = maximum.doubleValue();
            if (value > upperLimit)
                return upperLimit;
            else
                return value;
        } // else
    } // doubleValue

    /** Returns the float value limited to the range.
     * 
     * @return <code>"this < minimum ? minimum : this > maximum ? maximum : this"</code>.
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        float value = super.floatValue();
        float lowerLimit = minimum.floatValue();
        // As with double, a NaN value passes through unchanged.
        if (value < lowerLimit)
            return lowerLimit;
        else
        {
            float upperLimit = maximum.floatValue();
            if (value > upperLimit)
                return upperLimit;
            else
                return value;
        } // else
    } // floatValue

    /** Returns the int value limited to the range.
     * 
     * @return <code>"this < minimum ? minimum : this > maximum ? maximum : this"</code>.
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        int value = super.intValue();
        int lowerLimit = minimum.intValue();
        if (value < lowerLimit)
            return lowerLimit;
        else
        {
            int upperLimit = maximum.intValue();
            if (value > upperLimit)
                return upperLimit;
            else
                return value;
        } // else
    } // intValue

    /** Returns the long value limited to the range.
     * 
     * @return <code>"this < minimum ? minimum : this > maximum ? maximum : this"</code>.
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        long value = super.longValue();
        long lowerLimit = minimum.longValue();
        if (value < lowerLimit)
            return lowerLimit;
        else
        {
            long upperLimit = maximum.longValue();
            if (value > upperLimit)
                return upperLimit;
            else
                return value;
        } // else
    } // longValue

    /** Returns the short value limited to the range.
     * 
     * @return <code>"this < minimum ? minimum : this > maximum ? maximum : this"</code>.
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        short value = super.shortValue();
        short lowerLimit = minimum.shortValue();
        if (value < lowerLimit)
            return lowerLimit;
        else
        {
            short upperLimit = maximum.shortValue();
            if (value > upperLimit)
                return upperLimit;
            else
                return value;
        } // else
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "(<i>this</i> < <i>minimum</i> ? <i>minimum</i> :(<i>this</i> > <i>maximum</i> ? <i>maximum</i> : <i>this</i>))".
     */
    public String toString ()
    {
        // The proxied number's description is produced three times.
        return "(" + super.toString() + " < " + minimum +" ? "
            + minimum + " :" + "(" + super.toString() + " > "
            + maximum + " ? " + maximum + " : " + super.toString() + "))";
    } // toString

    /** Returns the most number to return.
     * 
     * @return {@link #maximum}.
     */
    public Number getMaximum ()
    {
        return maximum;
    } // getMaximum

    /** Returns the least number to return.
     * 
     * @return {@link #minimum}.
     */
    public Number getMinimum ()
    {
        return minimum;
    } // getMinimum
} // class
