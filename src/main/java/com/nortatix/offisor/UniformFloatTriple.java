/*
 * A triple whose three axes share one float, so every setter narrows its argument and changes all
 * axes at once.
 */
package com.nortatix.offisor;

public class UniformFloatTriple extends AbstractTriple
{

	public UniformFloatTriple()
	{
		this(Float.NaN);
	}

	public UniformFloatTriple(float value)
	{
		setAll(value);
	}

	public void add(AbstractTriple triple)
	{
		// Adds only the other triple's Y, and the compound assignment narrows the double sum back
		// to float.
		if(triple != null)
			value += triple.getY();
	}

	public double getX()
	{
		return (double)value;
	}

	public double getY()
	{
		return (double)value;
	}

	public double getZ()
	{
		return (double)value;
	}

	public void setAll(double value)
	{
		this.value = (float)value;
	}

	public void setX(double value)
	{
		this.value = (float)value;
	}

	public void setY(double value)
	{
		this.value = (float)value;
	}

	public void setZ(double value)
	{
		this.value = (float)value;
	}

	private float value;
}
