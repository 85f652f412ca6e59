/*
 * Mutable triple of three double fields; setAll and set come from AbstractTriple.
 */
package com.nortatix.offisor;

public class DoubleTriple extends AbstractTriple
{

	public DoubleTriple()
	{
		// With no argument, all three components start as NaN.
		this(Double.NaN);
	}

	public DoubleTriple(double value)
	{
		setAll(value);
	}

	public DoubleTriple(double x, double y, double z)
	{
		set(x, y, z);
	}

	public void add(AbstractTriple triple)
	{
		// Adds component by component; a null triple leaves this one unchanged.
		if(triple != null)
		{
			x += triple.getX();
			y += triple.getY();
			z += triple.getZ();
		}
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public double getZ()
	{
		return z;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	public void setZ(double z)
	{
		this.z = z;
	}

	private double x;
	private double y;
	private double z;
}
