package com.nortatix.offisor;

/** A UnitNumber subclass to hold time values.

	@see Units
	@see UnitNumber
*/
public class Time extends UnitNumber
{
public Time( String u )
{ 
super( u ); 
}

public Time( float n, String u )
{ 
super( n, u ); 
}

public byte byteValue()
{
// Goes through int first, so values wrap: 300 seconds gives byte 44.
return (byte)(int)toSeconds(); 
}

public double doubleValue()
{
return toSeconds(); 
}

public float floatValue()
{
return toSeconds(); 
}

public int intValue()
{
return (int)toSeconds(); 
}

public long longValue()
{
return (long)toSeconds(); 
}

public short shortValue()
{
return (short)(int)toSeconds(); 
}

/**
	@throws ArithmeticException If the time has units not handled by 
								the Units class. 
*/

public float toSeconds()
{
try
{
return Units.toSeconds( value, unit, null );
}
catch( IllegalArgumentException ex )
{
// Number accessors cannot throw checked exceptions, so conversion failures surface as
// ArithmeticException.
throw new ArithmeticException( "Time:toSeconds:" + ex );
}
}

}
// end of Time.java
