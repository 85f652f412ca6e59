package com.nortatix.offisor;

/**
* This class provides textual conversion to Roman numbers.
*/

public class RomanNumber extends AbstractIntNumber
{
  public static final int MAX_VALUE = 3999;
  public static final int MIN_VALUE = 1;

  /**
   * SYMBOLS, VALUES and SUBTRACTIVE_LIMITS are parallel and sorted by ascending value. Keep the
   * three arrays aligned.
   */
  private static final String[] SYMBOLS =
    {"I", "IV", "V", "IX", "X", "XL", "L", "XC", "C", "CD", "D", "CM", "M"};

  private static final int[] VALUES =
    {1, 4, 5, 9, 10, 40, 50, 90, 100, 400, 500, 900, 1000};

  /**
   * Each entry is the largest running total allowed once that symbol has been consumed from the
   * right. For example, "IIII" reaches 4 after four "I" and exceeds the limit of 3.
   */
  private static final int SUBTRACTIVE_LIMITS[] =
    {3, 4, 8, 9, 39, 49, 89, 99, 399, 499, 899, 999, 3999};

  /**
  * Construct a new RomanNumber object with the given value.
  *
  * @param value Numeric value of this RomanNumber
  */

  public RomanNumber(int value){ super(value); }

  /**
  * Construct a new RomanNumber object with the value represented by str.
  *
  * @param str Roman number string of this RomanNumber
  */

  public RomanNumber(String str)
    throws NumberFormatException { super(parseRoman(str)); }

  /**
  * {@inheritDoc}
  *
  * @see #parseRoman(String)
  */

  public int parseValue(String s)
    throws NumberFormatException
  { return parseRoman(s); }

  /**
  * Return a copy of this RomanNumber.
  *
  * @return a RomanNumber copy of this RomanNumber.
  */

  public Object clone(){ return new RomanNumber(value); }

  /**
  * Return this RomanNumber as a String.
  *
  * @return e.g. "CCCXIV" for 314.
  */

  public String toString(){ return toRoman(value); }

  /**
  * Compute the Roman number equivalent for the
  * given int.
  *
  * @param n The int to convert.
  *
  * @return The Roman number representation of n.
  *
  * @see #toRomanText(int, boolean)
  */

  public static String toRoman(int n)
  {
    String result;

    // Values outside 1 to 3999 fall back to plain decimal text, for example "0" or "4000".
    if ( (n < 1) || (n > MAX_VALUE) )
    { result = "" + n; }

    else
    {
      StringBuffer buff = new StringBuffer();

      // This is a greedy pass from the largest value down. For 314 it emits C, C, C, X, IV, giving
      // "CCCXIV".
      for (int i = VALUES.length-1; i >= 0; i--)
        while (VALUES[i] <= n)
        {
          buff.append(SYMBOLS[i]);
          n-=VALUES[i];
        }

      result = buff.toString();
    }

    return result;
  }

  /**
  * Compute the Roman number text for the given int.
  *
  * @param n The number to convert to text.
  * @param lowercaseFlag If lowercaseFlag is true, the
  * numeral text is in lowercase.
  *
  * @see #toRoman(int)
  */

  public static String toRomanText(int n, boolean lowercaseFlag)
  {
    String value;

    value = toRoman(n);

    if (lowercaseFlag)
      value = value.toLowerCase();

    return value;
  }

  /**
  * Compute the number equivalent of the given Roman
  * number string representation.
  *
  * @param s The String object from which to extract the number.
  *
  * @return The number that is represented by s.
  *
  * @see #toRoman(int)
  */

  public static int parseRoman(String s)
    throws NumberFormatException
  {
    String str = s.trim().toUpperCase();

    int result = 0;

    // Plain decimal text is accepted as-is, with no range check, so "42" parses to 42.
    try{ result = Integer.parseInt(str); }
    catch(NumberFormatException e)
    {
      // Symbols are stripped from the right end in ascending order of value. "XIV" loses "IV"
      // (total 4, within limit 4), then "X" (total 14, within limit 39).
      for (int i = 0; i < VALUES.length; i++)
        while (str.endsWith(SYMBOLS[i]))
        {
          result+=VALUES[i];
          str=str.substring(0, str.length() - SYMBOLS[i].length());

          if (result > SUBTRACTIVE_LIMITS[i])
            throw new NumberFormatException
              ("RomanNumber:parseRoman:Invalid Roman number string:" + s);
        }

      // Any characters left over were not in valid order, for example "IXI".
      if (str.length() > 0) // sanity check!
        throw new NumberFormatException
          ("RomanNumber:parseRoman:Invalid Roman number string:" + s);
    }

    return result;
  }
}
