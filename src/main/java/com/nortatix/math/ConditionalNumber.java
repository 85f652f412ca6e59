package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} which chooses between two possible {@link Number}s on
 * the basis of the sign of another {@link Number}.
 * 
 */
public class ConditionalNumber extends ProxyNumber
{
    private static final long serialVersionUID = 0L;

    /** The value returned if the condition is not positive.
     * 
     * @serial
     */
    public Number ifNotPositive;

    /**
     * The value returned if the condition is positive.
     * 
     * @serial
     */
    public Number ifPositive;

    /** Prepares the conditional value.
     * 
     * @param condition The Number whose sign controls the choice.
     * @param ifPositive Number whose value is returned if the condition is
     * positive.
     * @param ifNotPositive Number whose value is returned if the condition is not positive.
     */
    public ConditionalNumber (Number condition, Number ifPositive,
        Number ifNotPositive)
    {
        // The condition is the proxied number, and the two branches are kept here.
        super (condition);
        this.ifPositive = ifPositive;
        this.ifNotPositive = ifNotPositive;
    } // new

    /** Returns either conditional value.
     * 
     * @return <code>"this > 0 ? </code>{@link #ifPositive} : {@link
     * #ifNotPositive}.byteValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // The condition is read in the same type as the result, and only the chosen branch is
        // evaluated, so the other one may be a number that would fail.
        return super.byteValue() > 0 ? ifPositive.byteValue() : ifNotPositive.byteValue();
    } // byteValue

    /** Returns either conditional value.
     * 
     * @return <code>"this > 0 ? </code>{@link #ifPositive} : {@link
     * #ifNotPositive}.doubleValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // Zero, -0.0 and NaN are not greater than 0, so they all select ifNotPositive.
        return super.doubleValue() > 0 ? ifPositive.doubleValue() : ifNotPositive.doubleValue();
    } // doubleValue

    /** Returns either conditional value.
     * 
     * @return <code>"this > 0 ? </code>{@link #ifPositive} : {@link
     * #ifNotPositive}.floatValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        // As with double, a NaN condition selects ifNotPositive.
        return super.floatValue() > 0 ? ifPositive.floatValue() : ifNotPositive.floatValue();
    } // floatValue

    /** Returns either conditional value.
     * 
     * @return <code>"this > 0 ? </code>{@link #ifPositive} : {@link
     * #ifNotPositive}.intValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        // The test uses the condition's int value, so a condition whose int form is 0 selects
        // ifNotPositive even if its double form is positive.
        return super.intValue() > 0 ? ifPositive.intValue() : ifNotPositive.intValue();
    } // intValue

    /** Returns either conditional value.
     * 
     * @return <code>"this > 0 ? </code>{@link #ifPositive} : {@link
     * #ifNotPositive}.longValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        return super.longValue() > 0 ? ifPositive.longValue() : ifNotPositive.longValue();
    } // longValue

    /** Returns either conditional value.
     * 
     * @return <code>"this > 0 ? </code>{@link #ifPositive} : {@link
     * #ifNotPositive}.shortValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        return super.shortValue() > 0 ? ifPositive.shortValue() : ifNotPositive.shortValue();
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "(<i>condition</i> > 0) ? <i>positive</i> :
     * <i>zeroOrNegative</i>)".
     */
    public String toString ()
    {
        return "(" + super.toString() + " > 0) ? " + ifPositive + " : "
            + ifNotPositive + ")";
    } // toString

    /** Returns the number provided if the condition is not met.
     * 
     * @return {@link #ifNotPositive}.
     */
    public Number getIfNotPositive ()
    {
        return ifNotPositive;
    } // getIfNotPositive

    /** Returns the number provided if the condition is met.
     * 
     * @return {@link #ifPositive}.
     */
    public Number getIfPositive ()
    {
        return ifPositive;
    } // getIfPositive
} // class
