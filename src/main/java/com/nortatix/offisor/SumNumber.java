/*
 * A Number whose value methods each add the inherited value and addend in that method's type at
 * call time, so later changes to addend show up in results.
 */
package com.nortatix.offisor;

public class SumNumber extends BoxedNumber {

    public Number addend;

    public SumNumber(Number summand, Number addend) {
        super(summand);
        this.addend = addend;
    }

    public byte byteValue() {
        // The sum is computed in int and cast back, so it wraps: 100 + 100 gives -56.
        return (byte)((value.byteValue() + addend.byteValue()));
    }

    public double doubleValue() {
        return value.doubleValue() + addend.doubleValue();
    }

    public float floatValue() {
        return value.floatValue() + addend.floatValue();
    }

    public int intValue() {
        // int and long sums also wrap on overflow.
        return value.intValue() + addend.intValue();
    }

    public long longValue() {
        return value.longValue() + addend.longValue();
    }

    public short shortValue() {
        return (short)((value.shortValue() + addend.shortValue()));
    }

    public Number getAddend() {
        return addend;
    }
}

/* End of file */
