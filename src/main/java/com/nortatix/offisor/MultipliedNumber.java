/*
 * Number whose every conversion is the wrapped value times a multiplier, both converted to the
 * same type first.
 */
package com.nortatix.offisor;

public class MultipliedNumber extends BoxedNumber
{
    public Number multiplier;

    public MultipliedNumber(Number value, Number multiplier)
    {
        super(value);
        this.multiplier = multiplier;
    }

    public byte byteValue()
    {
        // The product is computed as int and then narrowed: 100 times 3 is 300, stored as byte 44.
        return (byte)(this.value.byteValue() * this.multiplier.byteValue());
    }

    public double doubleValue()
    {
        return this.value.doubleValue() * this.multiplier.doubleValue();
    }

    public float floatValue()
    {
        return this.value.floatValue() * this.multiplier.floatValue();
    }

    public int intValue()
    {
        // Each factor is truncated before multiplying: 2.5 times 2.5 gives 4 here but 6.25 from
        // doubleValue.
        return this.value.intValue() * this.multiplier.intValue();
    }

    public long longValue()
    {
        return this.value.longValue() * this.multiplier.longValue();
    }

    public short shortValue()
    {
        return (short)(this.value.shortValue() * this.multiplier.shortValue());
    }

    public Number getMultiplier()
    {
        return this.multiplier;
    }
}
