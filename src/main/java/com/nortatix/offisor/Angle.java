package com.nortatix.offisor;

/**
* This class represents an angle value in degrees.
*/

public class Angle extends UnitNumber
{
  public Angle(String angle){ super(angle); }
  public Angle(float value, String unit){ super(value, unit); }

  /**
  * Get the angle in degrees, converted to the requested number type.
  *
  * {@inheritDoc}
  *
  * @see #getDegrees()
  */

  public byte byteValue(){ return (byte)(int)getDegrees(); }
  /**
   * The integer forms truncate toward zero, so 359.9 degrees gives 359. byte and short go through
   * int and then wrap.
   */
  public double doubleValue(){ return getDegrees(); }
  public float floatValue(){ return getDegrees(); }
  public int intValue(){ return (int)getDegrees(); }
  public long longValue(){ return (long)getDegrees(); }
  public short shortValue(){ return (short)(int)getDegrees(); }

  /**
  * Get the value in degrees.
  *
  * @see UnitNumber
  * @see Units#toDegrees
  */

  public float getDegrees()
  {
    // Conversion failures are reported as ArithmeticException instead.
    try{ return Units.toDegrees(value, unit, null); }
    catch(IllegalArgumentException e)
    { throw new ArithmeticException( "Angle:toDegrees:" + e ); }
  }
}
