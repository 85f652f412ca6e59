/*
 * Wraps an int in a Number whose subclasses supply its text form and parsing. Comparison and
 * equality accept either another Number, read through intValue, or any object whose toString the
 * subclass can parse.
 */
package com.nortatix.offisor;

public abstract class AbstractIntNumber extends Number implements Cloneable, Comparable {

public int value;

public AbstractIntNumber(int value) {
  this.value=value; }

public int compareTo(Object o) throws ClassCastException {
  int intValue=0;
  // A non-Number is parsed from its text, so a matching string compares equal. A parse failure
  // surfaces as NumberFormatException, which equals turns into false.
  if (o instanceof Number) intValue=((Number) o).intValue();
    else intValue=parseValue(o.toString());
  
  if (value < intValue) return -1;
  else if (value > intValue) return +1;
  else return 0;
}

public abstract Object clone();

public boolean equals(Object o) throws ClassCastException 
{ if (o == null) return false;
  try { return compareTo(o) == 0; }
  catch (NumberFormatException e) { return false; } }

public int hashCode() { return value; }

public byte byteValue() { return (byte) value; }

public double doubleValue() { return value; }

public float floatValue() { return value; }

public int intValue() { return value; }

public long longValue() { return value; }

public short shortValue() { return (short) value; }  

public abstract String toString();

public abstract int parseValue(String value) throws NumberFormatException;
  
public String format(boolean lowerCase) { 
  String result=toString();
  if (lowerCase) result=result.toLowerCase();
  return result;
  }
}
