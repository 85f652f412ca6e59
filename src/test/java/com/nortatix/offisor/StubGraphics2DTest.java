/*
 * Checks that getTransform hands out a copy: after each translate and reset to the saved
 * transform, X is 5 again and the saved transform stays the identity.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;

import java.awt.geom.AffineTransform;

import org.junit.Test;

public class StubGraphics2DTest
{
    @Test
    public void theTransformIsKeptApartFromTheCallers()
    {
        StubGraphics2D g = new StubGraphics2D();
        AffineTransform saved = g.getTransform();
        for (int i = 0; i < 2; i++)
        {
            g.translate(5, 0);
            assertEquals(5.0, g.getTransform().getTranslateX(), 0);
            g.setTransform(saved);
        }
        assertEquals(new AffineTransform(), saved);
    }
}
