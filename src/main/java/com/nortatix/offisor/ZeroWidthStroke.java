/*
 * A Stroke that draws nothing: createStrokedShape returns the shared empty path for any shape,
 * whatever the width.
 */
package com.nortatix.offisor;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

public class ZeroWidthStroke
    implements Comparable, Stroke, WidthProvider
{

    public ZeroWidthStroke()
    {
        this(0.0F);
    }

    public ZeroWidthStroke(float width)
    {
        this.width = width;
    }

    public int compareTo(Object obj)
    {
        // Any two instances compare equal whatever their widths; this counts as greater than null
        // or any other type.
        return obj == null || !(obj instanceof ZeroWidthStroke) ? 1 : 0;
    }

    public boolean equals(Object obj)
    {
        // Width is ignored, so equals and hashCode agree across all instances.
        return obj instanceof ZeroWidthStroke;
    }

    public int hashCode()
    {
        return ZeroWidthStroke.class.hashCode();
    }

    public String toString()
    {
        return "0";
    }

    public float getWidth()
    {
        return width;
    }

    public Shape createStrokedShape(Shape p)
    {
        return EMPTY_PATH;
    }

    private float width;
    public static final GeneralPath EMPTY_PATH = new GeneralPath();
    public static final ZeroWidthStroke ZERO = new ZeroWidthStroke();

}
