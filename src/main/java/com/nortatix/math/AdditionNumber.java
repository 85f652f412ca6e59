package com.nortatix.math;

import com.nortatix.offisor.EvaluationException;

/** A sum of several {@link Number}s.
 * 
 */
public class AdditionNumber extends MultiNumber
{
    private static final long serialVersion = 0L;

    /** Prepares to add a sequence of numbers.
     * 
     * @param a0 The first addend in the sequence.
     * @param a1 The second addend in the sequence.
     */
    public AdditionNumber (Number a0, Number a1)
    {
        // The constructors shown always supply two or three numbers, so numbers[0] below exists.
        super (a0, a1);
    } // new

    /** Prepares to add a sequence of numbers.
     * 
     * @param a0 The first addend in the sequence.
     * @param a1 The second addend in the sequence.
     * @param a2 The third addend in the sequence.
     */
    public AdditionNumber (Number a0, Number a1, Number a2)
    {
        super (a0, a1, a2);
    } // new

    /** Returns the sum of a sequence of numbers.
     * 
     * @return the total of <code>byteValue</code>(<code>i</code>).
     * @exception EvaluationException If unable to obtain a number.
     */
    public byte byteValue () throws EvaluationException
    {
        // Starts from the first element; an empty numbers array would throw
        // ArrayIndexOutOfBoundsException here.
        byte sum = numbers[0].byteValue();

        for (int i = 1; i < numbers.length; i++)
        {
            // The compound assignment narrows to byte after every step, so 100 + 100 has already
            // wrapped to -56 before the next addend.
            sum += numbers[i].byteValue();
        } // for

        return sum;
    } // byteValue

    /** Returns the sum of a sequence of numbers.
     * 
     * @return the total of <code>doubleValue</code>(<code>i</code>).
     * @exception EvaluationException If unable to obtain a number.
     */
    public double doubleValue () throws EvaluationException
    {
        // Addends are summed left to right, and reordering them can change the rounding of the
        // result.
        double sum = numbers[0].doubleValue();

        for (int i = 1; i < numbers.length; i++)
        {
            sum += numbers[i].doubleValue();
        } // for

        return sum;
    } // doubleValue

    /** Returns the sum of a sequence of numbers.
     * 
     * @return the total of <code>floatValue</code>(<code>i</code>).
     * @exception EvaluationException If unable to obtain a number.
     */
    public float floatValue () throws EvaluationException
    {
        float sum = numbers[0].floatValue();

        for (int i = 1; i < numbers.length; i++)
        {
            sum += numbers[i].floatValue();
        } // for

        return sum;
    } // floatValue

    /** Returns the sum of a sequence of numbers.
     * 
     * @return the total of <code>intValue</code>(<code>i</code>).
     * @exception EvaluationException If unable to obtain a number.
     */
    public int intValue () throws EvaluationException
    {
        int sum = numbers[0].intValue();

        for (int i = 1; i < numbers.length; i++)
        {
            // Overflow wraps silently, e.g. Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
            sum += numbers[i].intValue();
        } // for

        return sum;
    } // intValue

    /** Returns the sum of a sequence of numbers.
     * 
     * @return the total of <code>longValue</code>(<code>i</code>).
     * @exception EvaluationException If unable to obtain a number.
     */
    public long longValue () throws EvaluationException
    {
        long sum = numbers[0].longValue();

        for (int i = 1; i < numbers.length; i++)
        {
            sum += numbers[i].longValue();
        } // for

        return sum;
    } // longValue

    /** Returns the sum of a sequence of numbers.
     * 
     * @return the total of <code>shortValue</code>(<code>i</code>).
     * @exception EvaluationException If unable to obtain a number.
     */
    public short shortValue () throws EvaluationException
    {
        short sum = numbers[0].shortValue();

        for (int i = 1; i < numbers.length; i++)
        {
            // As with bytes, each step wraps to short, so 30000 + 30000 gives -5536.
            sum += numbers[i].shortValue();
        } // for

        return sum;
    } // shortValue

    /** Returns the summation of the addends.
     * 
     * @return the string "(<i>addend</i> + <i>more</i>)".
     */
    public String toString ()
    {
        return formatList ("(", "", " + ", ")");
    } // toString
} // class
