package com.nortatix.offisor;

/**
 * A rectangular region given by its four edges in double precision.
 */
public interface DoubleRegion {
    public double getLeft();
    public double getRight();
    public double getTop();
    public double getBottom();
    public boolean isEmpty();

    /**
     * Copies the four edges of another region into this one.
     */
    public void copyFrom(DoubleRegion other);

    public void setAll(double left, double right, double top, double bottom);
}
