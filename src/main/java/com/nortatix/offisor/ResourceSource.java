package com.nortatix.offisor;

/**
 * A rectangular area given by its position and size.
 */
public interface ResourceSource
extends EdgeConstants {

    /**
     * Return the X coordinate of the <code>ResourceSource</code>.
     *
     * @return the X coordinate of the <code>ResourceSource</code>.
     */
    public double getX();

    /**
     * Return the Y coordinate of the <code>ResourceSource</code>.
     *
     * @return the Y coordinate of the <code>ResourceSource</code>.
     */
    public double getY();

    /**
     * Return the width of the <code>ResourceSource</code>.
     *
     * @return the width of the <code>ResourceSource</code>.
     */
    public double getWidth();

    /**
     * Return the height of the <code>ResourceSource</code>.
     *
     * @return the height of the <code>ResourceSource</code>.
     */
    public double getHeight();

    /**
     * Return the maximum X coordinate of the <code>ResourceSource</code>.
     *
     * @return the maximum X coordinate of the <code>ResourceSource</code>.
     */
    public double getMaxX();

    /**
     * Return the maximum Y coordinate of the <code>ResourceSource</code>.
     *
     * @return the maximum Y coordinate of the <code>ResourceSource</code>.
     */
    public double getMaxY();

    /**
     * Set the rectangle properties of the <code>ResourceSource</code>.
     *
     * @param r the specified {@link ResourceSource}.
     */
    public void setRect(ResourceSource r);

    /**
     * Set the rectangle properties of the <code>ResourceSource</code> to the specified 
     * <code>x</code>, <code>y</code>, <code>width</code>, and <code>height</code> values.
     *
     * @param x specified X coordinate.
     * @param y specified Y coordinate.
     * @param width specified width of the <code>ResourceSource</code>.
     * @param height specified height of the <code>ResourceSource</code>.
     */
    public void setRect(double x, double y, double width, double height);

}
