package com.nortatix.offisor;

import java.util.Arrays;
import java.util.Comparator;

/** Comparison support methods. */
public class Comparisons {
  /** Compares two objects. <code>null</code> sorts before any object. If the first
  		argument is <code>Comparable</code> it is compared to the second; otherwise, if the
  		second one is <code>Comparable</code>, the reversed result of comparing it to the
  		first is returned. If neither argument is Comparable, a
  		{@link java.lang.ClassCastException ClassCastException} is thrown. */
  public static int compareObjects(Object lhs, Object rhs) {
    // null sorts before any object, and two nulls are equal. Otherwise the result is whatever the
    // Comparable returns, not only -1, 0 or 1.
    if(lhs == null)
      return rhs == null ? 0 : -1;
    if(rhs == null) {
      return 1;
      }
    if(lhs instanceof Comparable)
      return ((Comparable)lhs).compareTo(rhs);
    // Only rhs is Comparable, so its result is inverted and reduced to a sign. For example, a
    // compareTo result of 5 gives -1.
    if(rhs instanceof Comparable) {
      int d = ((Comparable)rhs).compareTo(lhs);
      return d < 0 ? 1 : (d > 0 ? -1 : 0);
      }
    throw new ClassCastException("Compare:compareTo:Neither of the objects '"+lhs+"' and '"+rhs+"are Comparable");
    }


  /** Compares using the given {@link Comparator Comparator} or {@link #compareObjects(Object,Object) compareObjects}
  		if it's <code>null</code>. */
  public static int compareWith(Object lhs, Object rhs, Comparator comparator) {
    return comparator != null ? comparator.compare(lhs,rhs) : compareObjects(lhs,rhs);
    }


  public static int compare(boolean lhs, boolean rhs) {
    if(lhs == rhs) return 0;
    return lhs ? 1 : -1;
    }

  /**
   * null sorts first, then false, then true.
   */
  public static int compare(Boolean lhs, Boolean rhs) {
    if(lhs == null) return rhs == null ? 0 : -1;
    if(rhs == null) return 1;
    if(lhs.equals(rhs)) return 0;
    return lhs.booleanValue() ? 1 : -1;
    }
  public static int compare(byte lhs, byte rhs) {
    if(lhs == rhs) return 0;
    return lhs > rhs ? 1 : -1;
    }
  public static int compare(double lhs, double rhs) {
    if(lhs == rhs) return 0;
    if(lhs < rhs) return -1;
    return lhs > rhs ? 1 : Double.compare(lhs, rhs);
    }
  public static int compare(float lhs, float rhs) {
    if(lhs == rhs) return 0;
    if(lhs < rhs) return -1;
    return lhs > rhs ? 1 : Float.compare(lhs, rhs);
    }
  public static int compare(int lhs, int rhs) {
    if(lhs == rhs) return 0;
    return lhs > rhs ? 1 : -1;
    }
  public static int compare(long lhs, long rhs) {
    if(lhs == rhs) return 0;
    return lhs > rhs ? 1 : -1;
    }
  public static int compare(short lhs, short rhs) {
    if(lhs == rhs) return 0;
    return lhs > rhs ? 1 : -1;
    }
  /**
   * Both sides are compared as doubles, so Integer 3 and Double 3.0 give 0. If either side is NaN
   * the result is 0. Longs that differ only beyond double precision, such as 2^53 and 2^53+1, also
   * give 0.
   */
  public static int compare(Number lhs, Number rhs) {
    if(lhs == null) return rhs == null ? 0 : -1;
    if(rhs == null) return 1;
    double l = lhs.doubleValue();
    double r = rhs.doubleValue();
    if(l < r) return -1;
    return l > r ? 1 : 0;
    }

  public static int compare(Object lhs, Object rhs) {
    return compareObjects(lhs,rhs);
    }

  /**
   * Equality is by double value, so Integer 3 equals Double 3.0. Two nulls are equal.
   */
  public static boolean numbersEqual(Number lhs, Number rhs) {
    if(lhs == null) return rhs == null;
    if(rhs == null) return false;
    return lhs.doubleValue() == rhs.doubleValue();
    }

  /** Determines whether two objects are equal. Two <code>null</code> references are equal;
  		if both arguments are object arrays, their elements are compared with
  		{@link Arrays#equals(Object[],Object[])}, otherwise <code>equals</code> is used. */
  public static boolean deepEquals(Object lhs, Object rhs) {
    if(lhs == null)
      return rhs == null;
    if(rhs == null)
      return false;
    // Only Object[] pairs are compared element by element, one level deep. Primitive arrays and
    // mixed pairs fall through to equals.
    if(lhs instanceof Object[] && rhs instanceof Object[])
      return Arrays.equals((Object[])lhs,(Object[])rhs);
    return lhs.equals(rhs);
    }

  /** @return the hash code of o, computed from its elements if o is an object array (as
  		{@link #deepEquals(Object,Object) deepEquals} compares them), or 0 if o is null. */
  public static int hashCodeOf(Object o) {
    if(o instanceof Object[])
      return Arrays.hashCode((Object[])o);
    return o != null ? o.hashCode() : 0;
    }

  public static boolean stringsEqual(String lhs, String rhs) {
    if(lhs == null) return rhs == null;
    if(rhs == null) return false;
    return lhs.equals(rhs);
    }
  }
