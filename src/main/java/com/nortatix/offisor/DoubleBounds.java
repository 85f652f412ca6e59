/*
 * Keeps a rectangle's four values in a double array that is allocated on the first setRect.
 */
package com.nortatix.offisor;

public class DoubleBounds extends AbstractBounds {
	public DoubleBounds(double height, double y, double width, double x) {
		setRect(height, y, width, x);
	}

	public boolean isEmpty() {
		return (values == null || super.isEmpty());
	}

	public double getX() {
		return values[1];
	}

	public double getY() {
		return values[3];
	}

	public double getWidth() {
		return values[0];
	}

	public double getHeight() {
		return values[2];
	}

	/**
	 * Slots are width 0, x 1, height 2, y 3; e.g. setRect(5, 2, 7, 1) stores {7, 1, 5, 2}.
	 */
	public void setRect(double height, double y, double width, double x) {
		if (values == null) {
			values = new double[4];
		}
		this.values[2] = height;
		this.values[3] = y;
		this.values[0] = width;
		this.values[1] = x;
	}

	public double[] values;
}
