package com.nortatix.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

/**
 * This class can be used to compare values or mutate them in some way.
 * 
 */
public class Compare implements Public {

	/**
	 * This value is returned by compareTo() and compare() to say that the first object is smaller than the second one.
	 * 
	 * @see #compare(Object,Object)
	 * @see #compare(long,long)
	 * @see #compareTo(Object,Object)
	 * @see #compareTo(long,long)
	 */
	public static final int SMALLER = -1;

	/**
	 * This value is returned by compareTo() and compare() to say that the two objects are equal.
	 * 
	 * @see #compare(Object,Object)
	 * @see #compare(long,long)
	 * @see #compareTo(Object,Object)
	 * @see #compareTo(long,long)
	 */
	public static final int EQUAL = 0;

	/**
	 * This value is returned by compareTo() and compare() to say that the first object is greater than the second one.
	 * 
	 * @see #compare(Object,Object)
	 * @see #compare(long,long)
	 * @see #compareTo(Object,Object)
	 * @see #compareTo(long,long)
	 */
	public static final int GREATER = 1;

	/**
	 * This operator performs the logical AND between the given boolean values.
	 * 
	 * @return the boolean result.
	 * @param left the left side boolean.
	 * @param right the right side boolean.
	 * @see #is(boolean)
	 */
	public static Boolean and(Boolean left, Boolean right) {
		// Null on either side makes the result null, so and(null, false) is null rather than
		// false. This differs from or(), which ignores a null side.
		if (left == null)
			return null;
		if (right == null)
			return null;
		return is(left.booleanValue() && right.booleanValue());
	}

	/**
	 * This method compares the two given <code>Object</code>s by using compareTo().
	 * 
	 * @param left the left side object.
	 * @param right the right side object.
	 * @return the result of the comparison.
	 * @see #compareTo(Object,Object)
	 */
	public static int compare(Object left, Object right) {
		// Null sorts before any non-null value, and two nulls are equal.
		if (left == null)
			return right == null ? EQUAL : SMALLER;
		if (right == null)
			return GREATER;

		// The left object's own compareTo() result is returned as is, so it may be any int rather
		// than only -1, 0 or 1. It may also throw ClassCastException when the right object is of
		// an unrelated type.
		if (left instanceof Comparable)
			return ((Comparable) left).compareTo(right);
		// Only the right side is Comparable, so the comparison is made the other way round and its
		// sign flipped. Here the result is always SMALLER, EQUAL or GREATER.
		if (right instanceof Comparable) {
			int cmp = ((Comparable) right).compareTo(left);
			if (cmp < EQUAL)
				return GREATER;
			if (cmp > EQUAL)
				return SMALLER;
			return EQUAL;
		}

		// Reached only when both objects are non-null and neither implements Comparable.
		throw new ClassCastException("Compare:compareTo:Neither of the objects '" + left
				+ "' and '" + right + "are Comparable");
	}

	/**
	 * This method compares the two given <code>Object</code>s by using compareTo() or the given Comparator.
	 * 
	 * @param left the left side object.
	 * @param right the right side object.
	 * @param cmp the Comparator to use when doing the comparison.
	 * @return the result of the comparison.
	 * @see #compareTo(Object,Object)
	 */
	public static int compare(Object left, Object right, Comparator cmp) {
		// A null comparator falls back to natural ordering. A given comparator receives null
		// arguments unchanged.
		if (cmp != null)
			return cmp.compare(left, right);
		return compare(left, right);
	}

	/**
	 * This method compares the two given values and returns an indication of
	 * their relative standing. It is the same as <code>l == r ? 0 : (l ? 1 :
	 * -1)</code>.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side boolean.
	 * @param r the right side boolean.
	 * @see #equals(boolean,boolean)
	 */
	public static int compare(boolean l, boolean r) {
		// False sorts before true.
		if (l == r)
			return EQUAL;
		return l ? GREATER : SMALLER;
	}

	/**
	 * This method compares the two given <code>Boolean</code>s and returns an
	 * indication of their relative standing. It is the same as <code>l == r ? 0
	 * : (l ? 1 : -1)</code>.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side object.
	 * @param r the right side object.
	 */
	public static int compare(Boolean l, Boolean r) {
		// The order is null, then false, then true.
		if (l == null)
			return r == null ? EQUAL : SMALLER;
		if (r == null)
			return GREATER;
		if (l.equals(r))
			return EQUAL;
		else if (l.booleanValue())
			return GREATER;
		return SMALLER;
	}

	/**
	 * This method compares the two given values and returns an indication of
	 * their relative standing. It is the same as <code>l == r ? 0 : (l > r ? 1
	 * : -1)</code>.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side byte.
	 * @param r the right side byte.
	 * @see #equals(byte,byte)
	 */
	public static int compare(byte l, byte r) {
		if (l == r)
			return EQUAL;
		return l > r ? GREATER : SMALLER;
	}

	/**
	 * This method compares the two given values and returns an indication of
	 * their relative standing. It is the same as <code>l == r ? 0 : (l > r ? 1
	 * : -1)</code>.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side value.
	 * @param r the right side value.
	 */
	public static int compare(char l, char r) {
		if (l == r)
			return EQUAL;
		return l > r ? GREATER : SMALLER;
	}

	/**
	 * This method compares the two given values and returns an indication of
	 * their relative standing. It is the same as <code>l == r ? 0 : (l > r ? 1
	 * : -1)</code>.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side value.
	 * @param r the right side value.
	 * @see #equals(double,double)
	 */
	public static int compare(double l, double r) {
		// Uses ==, so -0.0 and 0.0 compare as EQUAL.
		if (l == r)
			return EQUAL;
		return l > r ? GREATER : SMALLER;
	}

	/**
	 * This method compares the two given values and returns an indication of
	 * their relative standing. It is the same as <code>l == r ? 0 : (l > r ? 1
	 * : -1)</code>.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side value.
	 * @param r the right side value.
	 * @see #equals(float,float)
	 */
	public static int compare(float l, float r) {
		if (l == r)
			return EQUAL;
		return l > r ? GREATER : SMALLER;
	}

	/**
	 * This method compares the two given values and returns an indication of
	 * their relative standing. It is the same as <code>l == r ? 0 : (l > r ? 1
	 * : -1)</code>.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side value.
	 * @param r the right side value.
	 */
	public static int compare(int l, int r) {
		if (l == r)
			return EQUAL;
		return l > r ? GREATER : SMALLER;
	}

	/**
	 * This method compares the two given values and returns an indication of
	 * their relative standing. It is the same as <code>l == r ? 0 : (l > r ? 1
	 * : -1)</code>.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side value.
	 * @param r the right side value.
	 * @see #equals(long,long)
	 */
	public static int compare(long l, long r) {
		if (l == r)
			return EQUAL;
		return l > r ? GREATER : SMALLER;
	}

	/**
	 * This method compares the two given values and returns an indication of
	 * their relative standing. It is the same as <code>l == r ? 0 : (l > r ? 1
	 * : -1)</code>.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side value.
	 * @param r the right side value.
	 * @see #equals(Number,short)
	 */
	public static int compare(short l, short r) {
		if (l == r)
			return EQUAL;
		return l > r ? GREATER : SMALLER;
	}

	/**
	 * This method compares the two given <code>Number</code>s and returns an
	 * indication of their relative standing.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side number.
	 * @param r the right side number.
	 */
	public static int compare(Number l, Number r) {
		// Both values are compared as doubles. Longs above 2^53 can therefore collide:
		// 9007199254740993L and 9007199254740992L both become 9007199254740992.0 and compare as
		// EQUAL.
		if (l == null)
			return r == null ? EQUAL : SMALLER;
		if (r == null)
			return GREATER;
		double dl = l.doubleValue();
		double dr = r.doubleValue();
		if (dl < dr)
			return SMALLER;
		if (dl > dr)
			return GREATER;
		return EQUAL;
	}

	/**
	 * This method compares the two given <code>String</code>s and returns an
	 * indication of their relative standing. The compared strings may contain
	 * digits. In that case the value of the digits al compared.
	 * 
	 * @return the result of the comparison.
	 * @param l the left side string.
	 * @param r the right side string.
	 * @see #equalsIgnoreCase(String,String)
	 */
	public static int compareIndexed(String l, String r) {
		// Natural ordering: runs of digits at the same position are compared by numeric value
		// rather than character by character. With decimal prefixes "9" and "10", "a9" sorts
		// before "a10", although '9' > '1'. Non-digit characters are compared case-sensitively by
		// char value.
		if (l == null)
			return r == null ? EQUAL : SMALLER;
		if (r == null)
			return GREATER;
		int ll = l.length();
		int lr = r.length();
		int len = ll < lr ? ll : lr;
		char cl;
		char cr;
		for (int pos = 0; pos < len; pos++) {
			cl = l.charAt(pos);
			cr = r.charAt(pos);
			// A digit against a non-digit, in either order, is decided by the raw char values
			// alone.
			if (Character.isDigit(cl)) {
				if (Character.isDigit(cr)) {
					String dl = l.substring(pos);
					String dr = r.substring(pos);
					// Each prefix is parsed with Double.parseDouble, so whatever
					// Strings.decimalPrefix returns must be parseable, or a NumberFormatException
					// escapes.
					String pl = Strings.decimalPrefix(dl);
					String pr = Strings.decimalPrefix(dr);
					int cmp = compare(Double.parseDouble(pl), Double.parseDouble(pr));
					// Prefixes with the same value but different lengths are told apart by length,
					// so a prefix "007" sorts after "7". Only when the lengths also match does the
					// comparison continue on the text after the prefixes.
					if (cmp == EQUAL) {
						int ppl = pl.length();
						int ppr = pr.length();
						cmp = compare(ppl, ppr);
						if (cmp == EQUAL)
							cmp = compareIndexed(dl.substring(ppl), dr.substring(ppr));
					}
					return cmp;
				} else
					return compare(cl, cr);
			} else if (Character.isDigit(cr))
				return compare(cl, cr);
			else if (cl != cr)
				return cl < cr ? SMALLER : GREATER;
		}
		// All shared positions are equal, so the shorter string sorts first; "ab" comes before
		// "abc".
		return compare(ll, lr);
	}

	/**
	 * This method checks if the given <code>Boolean</code> is equal to the
	 * given basic <code>boolean</code> value. It is the same as <code>v ==
	 * c</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v the compared object.
	 * @param c the value to compare to the object.
	 * @see #compare(Boolean,Boolean)
	 */
	public static boolean equals(Boolean v, boolean c) {
		// A null Boolean equals neither true nor false.
		return v != null && v.booleanValue() == c;
	}

	/**
	 * This method checks if the given <code>Number</code> is equal to the given
	 * basic <code>byte</code> value. It is the same as <code>v.byteValue() ==
	 * i</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v the compared object.
	 * @param i the value to compare to the object.
	 */
	public static boolean equals(Number v, byte i) {
		// The number is narrowed first, so an Integer 257 equals (byte) 1, and an Integer -1
		// equals (byte) -1.
		return v == null ? false : v.byteValue() == i;
	}

	/**
	 * This method checks if the given <code>Number</code> is equal to the given
	 * basic <code>double</code> value. It is the same as <code>v.doubleValue() ==
	 * i</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v the compared object.
	 * @param i the value to compare to the object.
	 * @see #compare(Number,Number)
	 */
	public static boolean equals(Number v, double i) {
		return v == null ? false : v.doubleValue() == i;
	}

	/**
	 * This method checks if the given <code>Number</code> is equal to the given
	 * basic <code>float</code> value. It is the same as <code>v.floatValue() ==
	 * i</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v the compared object.
	 * @param i the value to compare to the object.
	 * @see #compare(Number,Number)
	 */
	public static boolean equals(Number v, float i) {
		return v == null ? false : v.floatValue() == i;
	}

	/**
	 * This method checks if the given <code>Number</code> is equal to the given
	 * basic <code>int</code> value. It is the same as <code>v.intValue() ==
	 * i</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v the compared object.
	 * @param i the value to compare to the object.
	 * @see #compare(Number,Number)
	 */
	public static boolean equals(Number v, int i) {
		// Narrowing drops fractions and high bits, so a Double 3.7 equals 3.
		return v == null ? false : v.intValue() == i;
	}

	/**
	 * This method checks if the given <code>Number</code> is equal to the given
	 * basic <code>long</code> value. It is the same as <code>v.longValue() ==
	 * i</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v the compared object.
	 * @param i the value to compare to the object.
	 * @see #compare(Number,Number)
	 */
	public static boolean equals(Number v, long i) {
		return v == null ? false : v.longValue() == i;
	}

	/**
	 * This method checks if the given <code>Number</code> is equal to the given
	 * basic <code>short</code> value. It is the same as <code>v.shortValue() ==
	 * i</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v the compared object.
	 * @param i the value to compare to the object.
	 * @see #compare(Number,Number)
	 */
	public static boolean equals(Number v, short i) {
		// Narrowing drops high bits, so an Integer 65537 equals (short) 1.
		return v == null ? false : v.shortValue() == i;
	}

	/**
	 * This method checks if the two given <code>Number</code>s are equal. It is
	 * the same as comparing the two numbers.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v1 the left side number.
	 * @param v2 the right side number.
	 * @see #compare(Number,Number)
	 */
	public static boolean equals(Number v1, Number v2) {
		if (v1 == null)
			return v2 == null;
		if (v2 == null)
			return false;
		// Compared as doubles, so an Integer 1 equals a Double 1.0, unlike Integer.equals(Double).
		return v1.doubleValue() == v2.doubleValue();
	}

	/**
	 * This method checks if the two given values are equal. It is the same as
	 * <code>v1 == v2</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v1 the left side value.
	 * @param v2 the right side value.
	 * @see #compare(boolean,boolean)
	 */
	public static boolean equals(boolean v1, boolean v2) {
		return v1 == v2;
	}

	/**
	 * This method checks if the two given values are equal. It is the same as
	 * <code>v1 == v2</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v1 the left side value.
	 * @param v2 the right side value.
	 * @see #compare(byte,byte)
	 */
	public static boolean equals(byte v1, byte v2) {
		return v1 == v2;
	}

	/**
	 * This method checks if the two given values are equal. It is the same as
	 * <code>v1 == v2</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v1 the left side value.
	 * @param v2 the right side value.
	 * @see #compare(double,double)
	 */
	public static boolean equals(double v1, double v2) {
		return v1 == v2;
	}

	/**
	 * This method checks if the two given values are equal. It is the same as
	 * <code>v1 == v2</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v1 the left side value.
	 * @param v2 the right side value.
	 * @see #compare(float,float)
	 */
	public static boolean equals(float v1, float v2) {
		return v1 == v2;
	}

	/**
	 * This method checks if the two given values are equal. It is the same as
	 * <code>v1 == v2</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v1 the left side value.
	 * @param v2 the right side value.
	 * @see #compare(long,long)
	 */
	public static boolean equals(long v1, long v2) {
		return v1 == v2;
	}

	/**
	 * This method checks if the two given objects are equal. It is the same as
	 * <code>v1.equals (v2)</code>.
	 * 
	 * @return <code>true</code> if the two values are equal.
	 * @param v1 the left side value.
	 * @param v2 the right side value.
	 * @see #compare(Object,Object)
	 */
	public static boolean equals(Object v1, Object v2) {
		// Two nulls are equal; null never equals a non-null value.
		if (v1 == null)
			return v2 == null;
		if (v2 == null)
			return false;

		// Arrays are not equal unless contain the same elements:
		if (v1 instanceof Object[] && v2 instanceof Object[])
			return Arrays.equals((Object[]) v1, (Object[]) v2);

		// Primitive arrays such as int[] reach this point and compare by identity, not by content.
		return v1.equals(v2);
	}

	/**
	 * This method checks if the two given <code>String</code>s are equal,
	 * ignoring the case. It is the same to <code>l.equalsIgnoreCase
	 * (r)</code>.
	 * 
	 * @return <code>true</code> if the two strings are equal.
	 * @param l the left side string.
	 * @param r the right side string.
	 * @see #compareIndexed(String,String)
	 */
	public static boolean equalsIgnoreCase(String l, String r) {
		if (l == null)
			return r == null;
		if (r == null)
			return false;
		return l.equalsIgnoreCase(r);
	}

	/**
	 * This method returns the index value of the given <code>boolean</code> value.
	 * 
	 * @param i the value.
	 * @return the index value.
	 */
	public static int hashCode(boolean i) {
		// Matches Boolean.hashCode(), so a primitive value and its boxed form hash alike.
		return i ? Boolean.TRUE.hashCode() : Boolean.FALSE.hashCode();
	}

	/**
	 * This method returns the index value of the given <code>byte</code> value.
	 * The value returned equal the given value, but in case the value is
	 * negative, 256 is added so that -1 is returned as 255.
	 * 
	 * @param i the value.
	 * @return the index value.
	 */
	public static int hashCode(byte i) {
		// Masks to the unsigned range 0..255, so -1 gives 255 and -128 gives 128.
		return i & 0xff;
	}

	/**
	 * This method returns the index value of the given <code>double</code>
	 * value.
	 * 
	 * @param i the value.
	 * @return the index value.
	 */
	public static int hashCode(double i) {
		// Hash the double's bits as a long:
		return hashCode(Double.doubleToLongBits(i));
	}

	/**
	 * This method returns the index value of the given <code>float</code>
	 * value.
	 * 
	 * @param i the value.
	 * @return the index value.
	 */
	public static int hashCode(float i) {
		// Return the float's bits as a hashcode:
		return Float.floatToIntBits(i);
	}

	/**
	 * This method returns the index value of the given <code>long</code> value.
	 * 
	 * @param i the value.
	 * @return the index value.
	 */
	public static int hashCode(long i) {
		// Get the lowest 24 bits:
		int b0 = (int) (i & 0xffffff);
		// Get the value shifted down by 16 bits:
		int b1 = (int) (i >> 0x10);

		// Return the index of the object:
		return b0 + b1;
	}

	/**
	 * This method returns the index value of the given <code>Object</code>, or
	 * 0 in case null is given. Arrays are handled as sums of their elements.
	 * 
	 * @param i the value.
	 * @return the index value.
	 */
	public static int hashCode(Object i) {
		// Get the hashCode:
		if (i instanceof Object[]) {
			// The element hashes are summed, so the result does not depend on element order. {a,
			// b} and {b, a} hash alike, which keeps arrays that are equal under Arrays.equals
			// consistent. Nested Object[] elements are summed recursively. Null elements add 0,
			// and an empty array gives 0, the same as null.
			Object[] a = (Object[]) i;
			int sum = 0;
			for (int index = 0; index < a.length; index++)
				sum += hashCode(a[index]);
			return sum;
		} else if (i != null)
			return i.hashCode();
		return 0;
	}

	/**
	 * This method returns the <code>Boolean</code> constant matching the given
	 * basic <code>boolean</code> value.
	 * 
	 * @return the boolean object.
	 * @param b the boolean value.
	 * @see #compare(boolean,boolean)
	 */
	public static Boolean is(boolean b) {
		// Always returns one of the two shared constants, never a new instance.
		return b ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * This method returns the <code>boolean</code> equivalent of the given
	 * <code>Boolean</code>. If the object is null, then <code>false</code>
	 * is returned; otherwise its value is returned.
	 * 
	 * @return the interpreted boolean value.
	 * @param b the object representing a boolean.
	 * @see #compare(boolean,boolean)
	 */
	public static boolean is(Boolean b) {
		// Null counts as false.
		return b != null && b.booleanValue();
	}

	/**
	 * This method returns the <code>boolean</code> equivalent of the given
	 * <code>Number</code>. If the number is null or zero, then
	 * <code>false</code> is returned; otherwise <code>true</code>.
	 * 
	 * @return the interpreted boolean value.
	 * @param n the number to check.
	 */
	public static boolean is(Number n) {
		// Null, 0 and -0.0 give false. NaN gives true, because NaN != 0.
		return n != null && n.doubleValue() != 0;
	}

	/**
	 * This method returns the <code>boolean</code> equivalent of the given
	 * <code>Object</code>. If the object is null, then <code>false</code>
	 * is returned. In case, the object is a <code>Boolean</code>, its value
	 * is returned. In any other case, the object is turned into a line of text
	 * and compared to the boolean constants.
	 * 
	 * @return the interpreted boolean value.
	 * @param o the object to check.
	 * @see #is(String)
	 */
	public static boolean is(Object o) {
		// Booleans and Numbers are checked before falling back to toString(). So an Integer 2 is
		// true, while the String "2" is false.
		if (o instanceof Boolean)
			return is((Boolean) o);
		else if (o instanceof Number)
			return is((Number) o);
		else if (o != null)
			return is(o.toString());
		return false;
	}

	/**
	 * This method returns the <code>boolean</code> equivalent of the given <code>String</code>. This
	 * value can be one of the following options:
	 * <p>
	 * <code><table border="1" width="640">
	 * <tr><td><b>Value</b></td><td><b>Returns</b></td><td><b>Description</b></td></tr>
	 * <tr><td><code>true</code></td><td><code>true</code></td><td>Default boolean value as text.</td></tr>
	 * <tr><td><code>1</code></td><td><code>true</code></td><td>Default boolean value as number.</td></tr>
	 * <tr><td><code>on</code></td><td><code>true</code></td><td>Alternate boolean value, as used in button lists.</td></tr>
	 * <tr><td><code>yes</code></td><td><code>true</code></td><td>Alternate boolean value, as used in button lists.</td></tr>
	 * <tr><td><code>&lt;any&gt;</code></td><td><code>false</code></td><td>Non-existing of unknown values are seen as false.</td></tr>
	 * </table></code>
	 * 
	 * @return the interpreted boolean value.
	 * @param line the string to check.
	 * @see #equalsIgnoreCase(String,String)
	 * @see #not(String)
	 */
	public static boolean is(String line) {
		if (line == null)
			return false;
		// Exact, case-sensitive match: "True", "YES" and " 1" all give false.
		return line.equals("true") || line.equals("1") || line.equals("on")
				|| line.equals("yes");
	}

	/**
	 * This method checks if the given <code>Collection</code> is empty. In case
	 * it does not exist or in case the <code>isEmpty()</code> method indicates
	 * that the collection has no elements, then <code>true</code> is returned.
	 * 
	 * @return <code>true</code> if the collection is null or empty.
	 * @param a the collection.
	 */
	public static boolean isEmpty(Collection a) {
		return a == null || a.isEmpty();
	}

	/**
	 * This operator performs the logical NOT over the given boolean value.
	 * 
	 * @return the boolean result.
	 * @param b the boolean.
	 * @see #is(boolean)
	 */
	public static Boolean not(Boolean b) {
		if (b == null)
			return null;
		// Returns the shared constants, never a new instance.
		return b ? Boolean.FALSE : Boolean.TRUE;
	}

	/**
	 * This operator performs the logical NOT over the given boolean line
	 * value. This value can be one of the following options:
	 * <p>
	 * <code><table border="1" width="640">
	 * <tr><td><b>Value</b></td><td><b>Returns</b></td><td><b>Description</b></td></tr>
	 * <tr><td><code>false</code></td><td><code>true</code></td><td>Default boolean value as text.</td></tr>
	 * <tr><td><code>0</code></td><td><code>true</code></td><td>Default boolean value as number.</td></tr>
	 * <tr><td><code>off</code></td><td><code>true</code></td><td>Alternate boolean value, as used in button lists.</td></tr>
	 * <tr><td><code>no</code></td><td><code>true</code></td><td>Alternate boolean value, as used in button lists.</td></tr>
	 * <tr><td><code>&lt;any&gt;</code></td><td><code>false</code></td><td>Non-existing of unknown values are seen as false.</td></tr>
	 * </table></code>
	 * 
	 * @return the boolean result.
	 * @param line the string to check.
	 * @see #equalsIgnoreCase(String,String)
	 * @see #is(String)
	 */
	public static boolean not(String line) {
		// This is not the negation of is(String): null and unknown strings such as "maybe" give
		// false from both. The match is case-sensitive.
		if (line == null)
			return false;
		return line.equals("false") || line.equals("0") || line.equals("off")
				|| line.equals("no");
	}

	/**
	 * This operator performs the logical OR between the given boolean values.
	 * 
	 * @return the boolean result.
	 * @param left the left side boolean.
	 * @param right the right side boolean.
	 * @see #is(boolean)
	 */
	public static Boolean or(Boolean left, Boolean right) {
		// A null side is treated as absent, so or(null, false) is false and or(null, null) is
		// null.
		if (left == null)
			return right;
		if (right == null)
			return left;
		return is(left.booleanValue() || right.booleanValue());
	}

	/**
	 * This method compares the two given values. It is the same as compare().
	 * 
	 * @param left the first value to compare.
	 * @param right the second value to compare.
	 * @return a negative integer, zero, or a positive integer as the first value is less than, equal to, or greater than the second one.
	 */
	public static int compareTo(boolean left, boolean right) {
		return compare(left, right);
	}

	/**
	 * This method compares the two given values. It is the same as compare().
	 * 
	 * @param left the first value to compare.
	 * @param right the second value to compare.
	 * @return a negative integer, zero, or a positive integer as the first value is less than, equal to, or greater than the second one.
	 */
	public static int compareTo(Boolean left, Boolean right) {
		return compare(left, right);
	}

	/**
	 * This method compares the two given values. It is the same as compare().
	 * 
	 * @param left the first value to compare.
	 * @param right the second value to compare.
	 * @return a negative integer, zero, or a positive integer as the first value is less than, equal to, or greater than the second one.
	 */
	public static int compareTo(byte left, byte right) {
		return compare(left, right);
	}

	/**
	 * This method compares the two given values. It is the same as compare().
	 * 
	 * @param left the first double to compare.
	 * @param right the second double to compare.
	 * @return a negative integer, zero, or a positive integer as the first value is less than, equal to, or greater than the second one.
	 */
	public static int compareTo(double left, double right) {
		return compare(left, right);
	}

	/**
	 * This method compares the two given values. It is the same as compare().
	 * 
	 * @param left the first float to compare.
	 * @param right the second float to compare.
	 * @return a negative integer, zero, or a positive integer as the first value is less than, equal to, or greater than the second one.
	 */
	public static int compareTo(float left, float right) {
		return compare(left, right);
	}

	/**
	 * This method compares the two given values. It is the same as compare().
	 * 
	 * @param left the first int to compare.
	 * @param right the second int to compare.
	 * @return a negative integer, zero, or a positive integer as the first value is less than, equal to, or greater than the second one.
	 */
	public static int compareTo(int left, int right) {
		return compare(left, right);
	}

	/**
	 * This method compares the two given values. It is the same as compare().
	 * 
	 * @param left the first value to compare.
	 * @param right the second value to compare.
	 * @return a negative integer, zero, or a positive integer as the first value is less than, equal to, or greater than the second one.
	 */
	public static int compareTo(long left, long right) {
		return compare(left, right);
	}

	/**
	 * This method compares the two given values. It is the same as compare().
	 * 
	 * @param left the first value to compare.
	 * @param right the second value to compare.
	 * @return a negative integer, zero, or a positive integer as the first value is less than, equal to, or greater than the second one.
	 */
	public static int compareTo(short left, short right) {
		return compare(left, right);
	}

	/**
	 * This method compares the two given numbers. It is the same as compare().
	 * 
	 * @param left the first number to compare.
	 * @param right the second number to compare.
	 * @return a negative integer, zero, or a positive integer as the first value is less than, equal to, or greater than the second one.
	 */
	public static int compareTo(Number left, Number right) {
		return compare(left, right);
	}

	/**
	 * This method compares the two given objects. It is the same as compare().
	 * 
	 * @param left the first object to compare
	 * @param right the second object to compare to
	 * @return a negative integer, zero, or a positive integer as the first object is less than, equal to, or greater than the second one.
	 * @throws ClassCastException if neither of the objects is Comparable.
	 */
	public static int compareTo(Object left, Object right) {
		// Throws ClassCastException when both objects are non-null and neither is Comparable.
		return compare(left, right);
	}

}
