/*
 * An object that exposes a width and a height and whose bounds are set from four doubles.
 */
package com.nortatix.offisor;

public interface Bounds extends FontMetricsSource
{

    public abstract double getWidth2();

    public abstract double getHeight2();

    public abstract void setBounds(double d, double d1, double d2, double d3);
}
