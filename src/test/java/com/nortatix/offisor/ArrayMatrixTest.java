/*
 * Starts ArrayMatrix objects with small preset cell arrays and adds more elements than they hold,
 * checking the layouts that toArray and toString give afterwards.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ArrayMatrixTest
{
    @Test
    public void toArrayHoldsEveryAddedElement()
    {
        ArrayMatrix rows = new ArrayMatrix(3);
        rows.cells = new Object[3][1];
        rows.addAll(Arrays.asList("a", "b", "c", "d"));
        // With 3 rows and one column preset, a, b and c fill the first column and d starts a
        // second one. toString lists the matrix column by column.
        assertEquals("[[a, d], [b, null], [c, null]]", Arrays.deepToString(rows.toArray()));
        assertEquals("[[a,b,c][d,null,null]]", rows.toString());

        ArrayMatrix columns = new ArrayMatrix(null, 2);
        columns.cells = new Object[1][2];
        columns.addAll(Arrays.asList("a", "b", "c"));
        // With 2 columns, the fill runs along the row, so c starts a second row.
        assertEquals("[[a, b], [c, null]]", Arrays.deepToString(columns.toArray()));
    }
}
