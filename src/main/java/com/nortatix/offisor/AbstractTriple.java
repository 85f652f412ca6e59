package com.nortatix.offisor;

/**
 * Three double components x, y and z. Subclasses choose how the components are stored.
 */
public abstract class AbstractTriple
{
	public abstract double getX();

	public abstract double getY();

	public abstract double getZ();

	public abstract void setX(double x);

	public abstract void setY(double y);

	public abstract void setZ(double z);

	/**
	 * Adds another triple to this one, in the way the subclass defines.
	 */
	public abstract void add(AbstractTriple triple);

	public void set(double x, double y, double z)
	{
		setX(x);
		setY(y);
		setZ(z);
	}

	/**
	 * Gives all three components the same value.
	 */
	public void setAll(double value)
	{
		set(value, value, value);
	}
}
