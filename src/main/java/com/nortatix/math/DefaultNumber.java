package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A {@link Number} whose value is the primary {@link Number} or, when the
 * primary cannot be evaluated, a fallback {@link Number}.
 * 
 */
public class DefaultNumber extends ProxyNumber
{
    private static final long serialVersionUID = 0L;

    /** The value that will be returned when {@link ProxyNumber#getNumber
     * number} cannot be evaluated.
     * 
     * @serial
     */
    public Number fallback;

    /** Initializes this {@link Number} with the primary and fallback values.
     * 
     * @param number The primary number.
     * @param fallback The number that will provide the value if the primary
     * number cannot be evaluated.
     */
    public DefaultNumber (Number number, Number fallback)
    {
        // The primary is the proxied number, and the fallback is kept here.
        super (number);
        this.fallback = fallback;
    } // new

    /** Returns the primary value or, when it is unavailable, the fallback value.
     * 
     * @return {@link ProxyNumber#getNumber}.byteValue() if available; otherwise
     * {@link #fallback}.byteValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // Any Throwable from the primary selects the fallback, not only EvaluationException, e.g.
        // the ArithmeticException from an integer division by zero.
        try
        {
            return super.byteValue();
        } // try

        catch (Throwable oops)
        {
            // A failure in the fallback propagates to the caller. The primary is tried again on
            // every call.
            return fallback.byteValue();
        } // catch
    } // byteValue

    /** Returns the primary value or, when it is unavailable, the fallback value.
     * 
     * @return {@link ProxyNumber#getNumber}.doubleValue() if available;
     * otherwise {@link #fallback}.doubleValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        try
        {
            return super.doubleValue();
        } // try

        catch (Throwable oops)
        {
            // A NaN or infinite primary does not throw, so it is returned rather than the
            // fallback.
            return fallback.doubleValue();
        } // catch
    } // doubleValue

    /** Returns the primary value or, when it is unavailable, the fallback value.
     * 
     * @return {@link ProxyNumber#getNumber}.floatValue() if available;
     * otherwise {@link #fallback}.floatValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        try
        {
            return super.floatValue();
        } // try

        catch (Throwable oops)
        {
            return fallback.floatValue();
        } // catch
    } // floatValue

    /** Returns the primary value or, when it is unavailable, the fallback value.
     * 
     * @return {@link ProxyNumber#getNumber}.intValue() if available; otherwise
     * {@link #fallback}.intValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        try
        {
            return super.intValue();
        } // try

        catch (Throwable oops)
        {
            return fallback.intValue();
        } // catch
    } // intValue

    /** Returns the primary value or, when it is unavailable, the fallback value.
     * 
     * @return {@link ProxyNumber#getNumber}.longValue() if available; otherwise
     * {@link #fallback}.longValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        try
        {
            return super.longValue();
        } // try

        catch (Throwable oops)
        {
            return fallback.longValue();
        } // catch
    } // longValue

    /** Returns the primary value or, when it is unavailable, the fallback value.
     * 
     * @return {@link ProxyNumber#getNumber}.shortValue() if available; otherwise
     * {@link #fallback}.shortValue().
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        try
        {
            return super.shortValue();
        } // try

        catch (Throwable oops)
        {
            return fallback.shortValue();
        } // catch
    } // shortValue

    /** Returns the description of this number.
     * 
     * @return the string "<i>primary</i> (<i>fallback</i>)".
     */
    public String toString ()
    {
        // Produces "primary (fallback)".
        return super.toString() + " (" + fallback + ")";
    } // toString

    /** Returns the number that will provide the value if the primary number
     * cannot be evaluated.
     * 
     * @return {@link #fallback}.
     */
    public Number getFallback ()
    {
        return fallback;
    } // getFallback
} // class
