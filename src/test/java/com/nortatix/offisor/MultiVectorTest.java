package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MultiVectorTest
{
    @Test
    public void putsAndGetsOutOfOrderIntoPaddedSlots()
    {
        MultiVector v = new MultiVector();
        v.put(Arrays.asList(2, 3), "b");
        // Slot 1 of the root is padding left by the first put: its sub-vector is made now.
        v.put(Arrays.asList(1, 0), "a");
        assertEquals(null, v.get(Arrays.asList(0, 0)));
        assertEquals("a", v.get(Arrays.asList(1, 0)));
        assertEquals("b", v.get(Arrays.asList(2, 3)));
        assertEquals(2, v.size());
        List<Object> values = new ArrayList<Object>(v.values());
        assertEquals("[a, b]", values.toString());
    }
}
