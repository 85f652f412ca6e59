package com.nortatix.math;

/** A {@link Number} computed from a sequence of {@link Number}s, which subclasses combine.
 */
public abstract class MultiNumber extends Number
{
    private static final long serialVersionUID = 0L;

    /** The operands, in the order given.
     *
     * @serial
     */
    public Number[] numbers;

    public MultiNumber (Number... numbers)
    {
        this.numbers = numbers;
    } // new

    /** Returns the description of the operands.
     *
     * @param open The text before the list.
     * @param prefix The text before each operand.
     * @param separator The text between two operands.
     * @param close The text after the list.
     * @return the string "<i>open</i><i>prefix</i><i>number</i><i>separator</i>...<i>close</i>".
     */
    public String formatList (String open, String prefix, String separator, String close)
    {
        StringBuilder buffer = new StringBuilder (open);
        for (int i = 0; i < numbers.length; i++)
        {
            if (i > 0)
            {
                buffer.append (separator);
            } // if
            buffer.append (prefix).append (numbers[i]);
        } // for
        return buffer.append (close).toString();
    } // formatList
} // class
