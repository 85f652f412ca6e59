package com.nortatix.offisor;

/**
 * A class in which the bounds of the class are mutable.
 */
abstract public class AbstractBounds implements ResourceSource {
	public AbstractBounds() {
		//Do nothing
	}

	/**
	 * Arguments go in the order height, y, width, x, the same order setRect uses.
	 */
	public AbstractBounds(double height, double y, double width, double x) {
		setRect(height, y, width, x);
	}

	public boolean isEmpty() {
		// Empty only when all four values are exactly zero. A zero-size box at a non-zero origin
		// is not empty.
		return (getHeight() == 0.0 && getWidth() == 0.0 && getY() == 0.0 && getX() == 0.0);
	}

	public String toString() {
		StringBuffer cur = new StringBuffer();
		cur.append("[");
		// An empty rectangle prints as "[]". Otherwise values are listed as height, width, y, x.
		if (!isEmpty()) {
			cur.append(getHeight());
			cur.append(",");
			cur.append(getWidth());
			cur.append(",");
			cur.append(getY());
			cur.append(",");
			cur.append(getX());
		}
		cur.append("]");
		return cur.toString();
	}

	public abstract double getX();
	public abstract double getY();
	public abstract double getWidth();
	public abstract double getHeight();
	public double getMaxX() {
		return getX() + getWidth();
	}
	public double getMaxY() {
		return getY() + getHeight();
	}

	public void setRect(ResourceSource r) {
		// Copies all four values, keeping setRect's height, y, width, x argument order.
		setRect(r.getHeight(), r.getY(), r.getWidth(), r.getX());
	}

	/**
	 * To clear a mutable rectangle of its dimensions, call this method with an empty rect, i.e.
	 * with all 4 coordinates set to 0.0
	 */
	public abstract void setRect(double height, double y, double width, double x);
}
