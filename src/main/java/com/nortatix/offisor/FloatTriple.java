/*
 * Mutable triple that stores float fields behind the double-based AbstractTriple API, so setters
 * narrow values and getters widen them.
 */
package com.nortatix.offisor;

public class FloatTriple extends AbstractTriple
{

	public FloatTriple()
	{
		this(Float.NaN);
	}

	public FloatTriple(float value)
	{
		setAll(value);
	}

	public FloatTriple(float x, float y, float z)
	{
		set(x, y, z);
	}

	public void add(AbstractTriple triple)
	{
		if(triple != null)
		{
			// Compound assignment narrows each double sum back to float.
			x += triple.getX();
			y += triple.getY();
			z += triple.getZ();
		}
	}

	public double getX()
	{
		return (double)x;
	}

	public double getY()
	{
		return (double)y;
	}

	public double getZ()
	{
		return (double)z;
	}

	public void setX(double x)
	{
		// Example: setX(0.1) stores the nearest float, and getX then returns 0.10000000149011612.
		this.x = (float)x;
	}

	public void setY(double y)
	{
		this.y = (float)y;
	}

	public void setZ(double z)
	{
		this.z = (float)z;
	}

	private float x;
	private float y;
	private float z;
}
