package com.nortatix.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nortatix.offisor.EvaluationException;

import org.junit.Test;

/**
 * The expression numbers: composition through the proxy and list bases, the descriptions they
 * print, the operations that refuse a type, and the fallback, branch and clamp rules.
 */
public class NumbersTest
{
    @Test
    public void expressionsEvaluateThroughTheirOperands()
    {
        // ((7 + 3) / 4) read as int and as double; the proxy hands each type on unchanged.
        Number sum = new AdditionDivisionNumber(7, 3, new ProxyNumber(4));
        assertEquals(2, sum.intValue());
        assertEquals(2.5, sum.doubleValue(), 0);
        assertEquals("(7 + 3) / 4", sum.toString());
        assertEquals("(1 + 2 + 3)", new AdditionNumber(1, 2, 3).toString());
        // Byte sums wrap at each step.
        assertEquals((byte) -56, new AdditionNumber(100, 100).byteValue());
        assertEquals("|-3|", new AbsoluteNumber(-3).toString());
        assertEquals(3L, new AbsoluteNumber(-3).longValue());
        assertEquals("(6 & 3)", new BitwiseAndNumber(6, 3).toString());
        assertEquals(2, new BitwiseAndNumber(6, 3).intValue());
        assertEquals("null", new ProxyNumber(null).toString());
    }

    @Test
    public void unsuitableTypesThrowAndDefaultsCatchThem()
    {
        try
        {
            new BitwiseXorNumber(5, 1).doubleValue();
            fail("bitwise numbers have no double value");
        }
        catch (EvaluationException e)
        {
            assertEquals("BitwiseXorNumber:doubleValue:Unsuitable type", e.getMessage());
        }
        try
        {
            new CosineNumber(60).intValue();
            fail("a cosine has no int value");
        }
        catch (EvaluationException e)
        {
        }
        // The primary is used when it evaluates, the fallback when it throws.
        Number withDefault = new DefaultNumber(new BitwiseOrNumber(4, 1), 9.5);
        assertEquals(5, withDefault.intValue());
        assertEquals(9.5, withDefault.doubleValue(), 0);
        assertEquals(0.5, new CosineNumber(60).doubleValue(), 1e-12);
        assertEquals(1, new CosineMultiplicationNumber(60, 3).intValue());
    }

    @Test
    public void conditionsEvaluateOnlyTheChosenBranchAndConstraintsClamp()
    {
        Number failing = new BitwiseNotNumber(1);
        assertEquals(2.0, new ConditionalNumber(1, 2, failing).doubleValue(), 0);
        assertEquals(7.0, new ConditionalNumber(0, failing, 7).doubleValue(), 0);
        // 0.5 is positive as a double but 0 as an int.
        assertEquals(7, new ConditionalNumber(0.5, 2, 7).intValue());

        assertEquals(10, new ConstrainedNumber(3, 10, 20).intValue());
        assertEquals(20, new ConstrainedNumber(30, 10, 20).intValue());
        assertEquals(15, new ConstrainedNumber(15, 10, 20).intValue());
        assertEquals("(15 < 10 ? 10 :(15 > 20 ? 20 : 15))", new ConstrainedNumber(15, 10, 20).toString());
    }
}
