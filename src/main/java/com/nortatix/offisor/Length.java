/*
 * Length is a UnitNumber that measures everything in points. Each Number conversion goes through
 * getPoints, which converts the stored value and unit with Units.toPoints.
 */
package com.nortatix.offisor;

/**
*  A <b>Length</b> denotes (readonly) {@link Number} information about a specific Office entity attribute.
*/
public class Length extends UnitNumber
{
	/**
	*  Construct a {@link Length} instance.
	*/
	public Length(String valueSpec)
	{
		super(valueSpec);
	}


	/**
	*  Construct a {@link Length} instance.
	*/
	public Length(float value, String unit)
	{
		super(value, unit);
	}




	// ==========================....===================================================================================
	// Number
	// ===========================================================================================================

	public byte byteValue()
	{
		// Narrowing casts truncate toward zero and can wrap. For example, 300 points gives the int
		// 300, which casts to the byte 44.
		return (byte) getPoints();
	}


	public double doubleValue()
	{
		return getPoints();
	}


	public float floatValue()
	{
		return getPoints();
	}


	public int intValue()
	{
		return (int) getPoints();
	}


	public long longValue()
	{
		return (long) getPoints();
	}


	public short shortValue()
	{
		return (short) getPoints();
	}



	// ==========================....===================================================================================
	// Display
	// ===========================================================================================================

	public float getPoints()
	{
		try {
			// Passing null for the three extra arguments gives the conversion no additional
			// context.
			return Units.toPoints(value, unit, null, null, null);

		} catch (IllegalArgumentException iae) {
			// The failure is rethrown unchecked so the Number methods, which declare no
			// exceptions, can propagate it.
			throw new ArithmeticException("Length:toPoints:" + iae);
		}
	}
}
