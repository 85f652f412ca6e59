package com.nortatix.offisor;

/**
 * All behaviour here goes through the four abstract getters and setAll, so subclasses are free to
 * choose how the edges are stored.
 */
public abstract class DoubleRect implements DoubleRegion {

    public DoubleRect() {
    }

    /**
     * setAll runs before subclass field initializers, so a subclass initializer must not reset the
     * state setAll writes.
     */
    public DoubleRect(double left, double right, double top, double bottom) {
        setAll(left, right, top, bottom);
    }

    public boolean isEmpty() {
        // A rectangle whose four edges are all zero is reported as empty.
        return getLeft() == 0d && getTop() == 0d &&
                getRight() == 0d && getBottom() == 0d;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        // Printed as left, top, right, bottom, which is not the constructor's left, right, top,
        // bottom order.
        if (!isEmpty()) {
            buffer.append(getLeft());
            buffer.append(",");
            buffer.append(getTop());
            buffer.append(",");
            buffer.append(getRight());
            buffer.append(",");
            buffer.append(getBottom());
        }
        buffer.append("]");
        return buffer.toString();
    }

    public abstract double getBottom();

    public abstract double getLeft();

    public abstract double getTop();

    public abstract double getRight();

    /** Convenience method returning left plus top.
      */
    public double getLeftPlusTop() {
        return getLeft() + getTop();
    }

    /** Convenience method returning right plus bottom
      */
    public double getRightPlusBottom() {
        return getRight() + getBottom();
    }

    /** Copies all properties of the source rectangle into this rectangle.
      */
    public void copyFrom(DoubleRegion other) {
        // other must not be null. Its edges are passed in setAll's left, right, top, bottom order.
        setAll(other.getLeft(), other.getRight(),
               other.getTop(), other.getBottom());
    }

    public abstract void setAll(double left, double right,
                        double top, double bottom);
}

/* end of file */
