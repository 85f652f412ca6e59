/*
 * Keeps a rectangle's four values in a float array allocated on the first setRect, so the getters
 * return float precision widened to double.
 */
package com.nortatix.offisor;

public class FloatBounds extends AbstractBounds {
	public FloatBounds(float height, float y, float width, float x) {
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

	public void setRect(double height, double y, double width, double x) {
		if (values == null) {
			values = new float[4];
		}
		// Each value is narrowed to float, so digits beyond float precision are lost; slots are
		// width 0, x 1, height 2, y 3.
		this.values[2] = (float)height;
		this.values[3] = (float)y;
		this.values[0] = (float)width;
		this.values[1] = (float)x;
	}

	public float[] values;
}
