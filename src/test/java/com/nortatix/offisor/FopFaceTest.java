/*
 * Looks up a FOP base font by its display name: main runs on "Times Bold", a lookup that is not
 * exact ignores case, and the width of 'A' is checked. An exact lookup with the wrong case must
 * throw NotFoundException.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;

import com.nortatix.core.NotFoundException;

import org.junit.Test;

public class FopFaceTest
{
    @Test
    public void measuresFopBaseFontsByDisplayName() throws Exception
    {
        FopFace.main(new String[] { "Times Bold" });
        FopFace f = new FopFace("times bold", false);
        assertEquals("Times Bold", f.getFaceName());
        // 7.22 at size 10 is 722 thousandths of the size.
        assertEquals(7.22f, f.getCharWidth('A', 10), 0.0001f);
    }

    @Test(expected = NotFoundException.class)
    public void exactNamesMustMatchTheCase() throws Exception
    {
        new FopFace("times bold", true);
    }
}
