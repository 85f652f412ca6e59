/*
 * A triple whose three axes share one double, so every setter changes all of them.
 */
package com.nortatix.offisor;

public class UniformDoubleTriple extends AbstractTriple
{

	public UniformDoubleTriple()
	{
		this(Double.NaN);
	}

	public UniformDoubleTriple(double value)
	{
		setAll(value);
	}

	public void add(AbstractTriple triple)
	{
		// Adds only the other triple's Y: a value of 2 plus a triple of 1, 5, 9 gives 7 on every
		// axis.
		if(triple != null)
			value += triple.getY();
	}

	public double getX()
	{
		return value;
	}

	public double getY()
	{
		return value;
	}

	public double getZ()
	{
		return value;
	}

	public void setAll(double value)
	{
		this.value = value;
	}

	public void setX(double value)
	{
		this.value = value;
	}

	public void setY(double value)
	{
		this.value = value;
	}

	public void setZ(double value)
	{
		this.value = value;
	}

	private double value;
}
