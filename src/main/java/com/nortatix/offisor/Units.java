package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

/**
 * A converter of units of measurement.
 * This class provides utility functions for converting between different
 * units of measurement, as well as conversions to standard primitive object
 * types.
 */
public class Units implements Units2
{
  /**
   * Convert a given number to an equivalent angular measure in radians.
   *
   * @param angle The given angular measure in degrees.
   *
   * @return The given angular measure in radians.
   */
  public static double toRadians(double angle)
  {
    // 90 degrees gives 3.141592653589793*90/180, about 1.5707963; the multiplication is done
    // before the division.
    return 3.141592653589793*angle/180.0;
  }

  /**
   * Convert a given number to an equivalent angular measure in radians.
   *
   * @param angle The given angular measure in degrees.
   *
   * @return The given angular measure in radians.
   */
  public static float toRadians(float angle)
  {
    // The float overload uses pi rounded to float, so results have float precision only; 180 gives
    // about 3.1415927.
    return 3.1415927F*angle/180.0F;
  }

  /**
   * Convert a given number to an equivalent angular measure in radians.
   *
   * @param angle The given angular measure in degrees.
   *
   * @return The given angular measure in radians, or
   * <code>null</code> if the supplied angle was <code>null</code>.
   */
  public static Double toRadiansValue(Number angle)
  {
    // A null angle stays null rather than becoming zero, which lets toRadiansOr tell a missing
    // angle from a zero one.
    return angle == null ? null : new Double(toRadians(angle.doubleValue()));
  }

  /**
   * Convert a given number to an equivalent angular measure in radians,
   * or a given default value.
   *
   * @param angle The given angular measure in degrees.
   * @param defaultAngle The given angle in radians if <code>angle</code> is
   * null.
   *
   * @return The given angular measure in radians, or
   * <code>defaultAngle</code> if the supplied angle was <code>null</code>.
   */
  public static double toRadiansOr(Number angle, double defaultAngle)
  {
    // The default is returned as it is, with no conversion, so it must already be in radians.
    Double result = toRadiansValue(angle);
    return result != null ? result.doubleValue() : defaultAngle;
  }

  /**
   * Convert a given number to an equivalent angular measure in degrees.
   *
   * @param angle The given angular measure in radians.
   *
   * @return The given angular measure in degrees.
   */
  public static double toDegrees(double angle)
  {
    // This is the inverse of toRadians; 3.141592653589793 radians gives about 180.
    return 180.0*angle/3.141592653589793;
  }

  /**
   * Convert a given number to an equivalent angular measure in degrees.
   *
   * @param angle The given angular measure in radians.
   *
   * @return The given angular measure in degrees.
   */
  public static float toDegrees(float angle)
  {
    return 180.0F*angle/3.1415927F;
  }

  /**
   * Convert a given number to an equivalent angular measure in degrees.
   *
   * @param angle The given angular measure in radians.
   *
   * @return The given angular measure in degrees, or
   * <code>null</code> if the supplied angle was <code>null</code>.
   */
  public static Double toDegreesValue(Number angle)
  {
    // A null angle stays null, so toDegreesOr can tell a missing angle from a zero one.
    return angle == null ? null : new Double(toDegrees(angle.doubleValue()));
  }

  /**
   * Convert a given number to an equivalent angular measure in degrees.
   *
   * @param angle The given angular measure in radians.
   * @param defaultAngle The given angle in degrees if <code>angle</code> is
   * null.
   *
   * @return The given angular measure in degrees, or
   * <code>defaultAngle</code> if the supplied angle was <code>null</code>.
   */
  public static double toDegreesOr(Number angle, double defaultAngle)
  {
    // The default is returned as it is, with no conversion, so it must already be in degrees.
    Double result = toDegreesValue(angle);
    return result != null ? result.doubleValue() : defaultAngle;
  }

  /**
   * Convert a given number to an equivalent angular measure in degrees.
   *
   * @param angle The given angular value.
   * @param units The given angular measurement units.
   *   May be one of the recognized angle units defined in {@link #UNIT_NAMES}.
   * @param base The given base angular value to apply for percentages.
   *
   * @return The given angular measure in degrees.
   *
   * @throws IllegalArgumentException Raised when the specified units
   *     is not a recognized type of angle.
   * @see #UNIT_NAMES
   */
  public static float toDegrees(float angle, String units, Number base)
    throws IllegalArgumentException
  {
    // The case labels below are positions in UNIT_NAMES, so reordering that list changes which
    // branch each unit name takes.
    float result = angle;
    try
    {
      switch (UNIT_NAMES.index(units))
      {
        // DEGREE passes the value through unchanged.
        case DEGREE:
          break;
        // PERCENT is the percentage form: 50 with base 90 gives 45. A null base is rejected, not
        // defaulted.
        case PERCENT:
          if (base != null)
          {
            result *= base.floatValue()/100.0F;
          }
          else
          {
            throw new IllegalArgumentException("Units:toDegrees:No base value");
          }
          break;
        // Names found in UNIT_NAMES but not handled here are rejected as unsupported, apart from
        // names missing from the list.
        default:
          throw new IllegalArgumentException("Units:toDegrees:Unsupported angle units:"+units);
      }
    }
    catch (NotFoundException e)
    {
      // A name absent from UNIT_NAMES also becomes IllegalArgumentException, so callers handle
      // only one exception type.
      throw new IllegalArgumentException("Units:toDegrees:Unknown angle units:"+units);
    }

    return result;
  }

  /**
   * Convert an array of {@link Number} to the standard double primitive data type.
   *
   * @param array The array to convert.
   *
   * @return The array of values of the standard double primitive data type.
   */
  public static double[] toDoubleArray(Number[] array)
  {
    // A null array yields null, not an empty array; an empty array yields an empty one.
    double[] result = null;

    if (array != null)
    {
      result = new double[array.length];

      for (int i = 0;  i < array.length;  i++)
      {
        // A null element leaves 0.0 at its position, so a missing value looks the same as a zero.
        if (array[i] != null)
        {
          result[i] = array[i].doubleValue();
        }
      }
    }

    return result;
  }

  /**
   * Convert an array of {@link Number} to the standard float primitive data type.
   *
   * @param array The array to convert.
   *
   * @return The array of values of the standard float primitive data type.
   */
  public static float[] toFloatArray(Number[] array)
  {
    float[] result = null;

    if (array != null)
    {
      result = new float[array.length];

      for (int i = 0;  i < array.length;  i++)
      {
        // A null element leaves 0.0F at its position.
        if (array[i] != null)
        {
          result[i] = array[i].floatValue();
        }
      }
    }

    return result;
  }

  /**
   * Convert an array of float values to the standard int primitive data type.
   *
   * @param array The array to convert.
   *
   * @return The array of values of the standard int primitive data type.
   */
  public static int[] toIntArray(float[] array)
  {
    int[] result = null;

    if (array != null)
    {
      result = new int[array.length];

      for (int i = 0;  i < array.length;  i++)
      {
        // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values
        // beyond int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
        result[i] = (int)array[i];
      }
    }

    return result;
  }

  /**
   * Convert an array of {@link Number} to the standard int primitive data type.
   *
   * @param array The array to convert.
   *
   * @return The array of values of the standard int primitive data type.
   */
  public static int[] toIntArray(Number[] array)
  {
    int[] result = null;

    if (array != null)
    {
      result = new int[array.length];

      for (int i = 0;  i < array.length;  i++)
      {
        // A null element leaves 0; a floating element is truncated toward zero by intValue.
        if (array[i] != null)
        {
          result[i] = array[i].intValue();
        }
      }
    }

    return result;
  }

  /**
   * Convert an array of double values to the standard long primitive data type.
   *
   * @param array The array to convert.
   *
   * @return The array of values of the standard long primitive data type.
   */
  public static long[] toLongArray(double[] array)
  {
    long[] result = null;

    if (array != null)
    {
      result = new long[array.length];

      for (int i = 0;  i < array.length;  i++)
      {
        // Same cast rules as toIntArray: truncation toward zero, NaN as 0, clamping at the long
        // range limits.
        result[i] = (long)array[i];
      }
    }

    return result;
  }

  /**
   * Convert an array of {@link Number} to the standard long primitive data type.
   *
   * @param array The array to convert.
   *
   * @return The array of values of the standard long primitive data type.
   */
  public static long[] toLongArray(Number[] array)
  {
    long[] result = null;

    if (array != null)
    {
      result = new long[array.length];

      for (int i = 0;  i < array.length;  i++)
      {
        // A null element leaves 0 at its position.
        if (array[i] != null)
        {
          result[i] = array[i].longValue();
        }
      }
    }

    return result;
  }

  /**
   * Convert an array of {@link Number} to the standard short primitive data type.
   *
   * @param array The array to convert.
   *
   * @return The array of values of the standard short primitive data type.
   */
  public static short[] toShortArray(Number[] array)
  {
    short[] result = null;

    if (array != null)
    {
      result = new short[array.length];

      for (int i = 0;  i < array.length;  i++)
      {
        if (array[i] != null)
        {
          // For Integer or Long elements shortValue keeps only the low 16 bits, so 70000 becomes
          // 4464.
          result[i] = array[i].shortValue();
        }
      }
    }

    return result;
  }

  /**
   * Return the smallest double that is greater than or equal to the given
   * {@link Number} value, and is equal to a mathematical integer.
   *
   * @param number The given number.
   *
   * @return The integer resulting from the ceiling of the given number, or
   *   <code>null</code> when the input <code>number</code> is <code>null</code>.
   *
   * @see Math#ceil
   */
  public static Number ceilValue(Number number)
  {
    if (number != null)
    {
      // Any non-null input comes back as a Double, whatever its original type; a null input is
      // returned as null.
      number = new Double(Math.ceil(number.doubleValue()));
    }

    return number;
  }

  /**
   * Return the largest integral value less than or equal to the given
   * {@link Number} value.
   *
   * @param number The given number.
   *
   * @return The integral value resulting from the floor of the given number, or
   *   <code>null</code> when the input <code>number</code> is <code>null</code>.
   *
   * @see Math#floor
   */
  public static Number floorValue(Number number)
  {
    if (number != null)
    {
      // Floor rounds toward negative infinity, so -2.5 gives -3.0.
      number = new Double(Math.floor(number.doubleValue()));
    }

    return number;
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   *
   * @return The value of the given <code>number</code> as the
   *   standard primitive data type, or <code>0</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static byte toByte(Number number)
  {
    return toByteOr(number, (byte)0);
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   * @param defaultValue The default value to use if the
   *   given value is <code>null</code>.
   *
   * @return The value of the given <code>number</code> as the
   *   standard primitive data type, or <code>defaultValue</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static byte toByteOr(Number number, byte defaultValue)
  {
    // For an Integer, byteValue keeps only the low 8 bits, so 300 becomes 44.
    return number != null ? number.byteValue() : defaultValue;
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   *
   * @return The value of the given <code>number</code> as the
   *   standard primitive data type, or <code>0</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static double toDoubleValue(Number number)
  {
    // A null number and a zero both give 0.0.
    return toDoubleOr(number, 0);
  }

  /**
   * Parse the given string to its corresponding
   * {@link Double} for the standard double primitive data type.
   *
   * @param value The string to parse.
   *
   * @return The value of the given <code>value</code> as a
   *   {@link Double} for the standard double primitive data type, or
   *   <code>null</code> if the given <code>value</code> cannot be parsed.
   */
  public static Double parseDoubleOrNull(String value)
  {
    try
    {
      // Any failure, including a null string or malformed text, yields null. Surrounding
      // whitespace is accepted, and so are forms such as "NaN".
      return new Double(value);
    }
    catch (Exception e)
    {
    }

    return null;
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   * @param defaultValue The default double value to use if the
   *   given value is <code>null</code>.
   *
   * @return The value of the given <code>number</code> as the
   *   standard double primitive data type, or <code>defaultValue</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static double toDoubleOr(Number number, double defaultValue)
  {
    return number != null ? number.doubleValue() : defaultValue;
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   *
   * @return The value of the given <code>number</code> as the
   *   standard primitive data type, or <code>0</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static float toFloat(Number number)
  {
    return toFloatOr(number, (float)0);
  }

  /**
   * Parse the given string to its corresponding
   * {@link Float} for the standard float primitive data type.
   *
   * @param value The string to parse.
   *
   * @return The value of the given <code>value</code> as a
   *   {@link Float} for the standard float primitive data type, or
   *   <code>null</code> if the given <code>value</code> cannot be parsed.
   */
  public static Float parseFloatOrNull(String value)
  {
    try
    {
      // Out-of-range text does not reach the null path: it rounds to infinity or zero instead.
      return new Float(value);
    }
    catch (Exception e)
    {
    }

    return null;
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   * @param defaultValue The default float value to use if the
   *   given value is <code>null</code>.
   *
   * @return The value of the given <code>number</code> as the
   *   standard float primitive data type, or <code>defaultValue</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static float toFloatOr(Number number, float defaultValue)
  {
    return number != null ? number.floatValue() : defaultValue;
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   *
   * @return The value of the given <code>number</code> as the
   *   standard primitive data type, or <code>0</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static int toInt(Number number)
  {
    return toIntOr(number, 0);
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   * @param defaultValue The default int value to use if the
   *   given value is <code>null</code>.
   *
   * @return The value of the given <code>number</code> as the
   *   standard int primitive data type, or <code>defaultValue</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static int toIntOr(Number number, int defaultValue)
  {
    // For a Double, intValue truncates toward zero, so 3.7 gives 3.
    return number != null ? number.intValue() : defaultValue;
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   *
   * @return The value of the given <code>number</code> as the
   *   standard primitive data type, or <code>0</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static long toLong(Number number)
  {
    return toLongOr(number, 0);
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   * @param defaultValue The default long value to use if the
   *   given value is <code>null</code>.
   *
   * @return The value of the given <code>number</code> as the
   *   standard long primitive data type, or <code>defaultValue</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static long toLongOr(Number number, long defaultValue)
  {
    return number != null ? number.longValue() : defaultValue;
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   *
   * @return The value of the given <code>number</code> as the
   *   standard primitive data type, or <code>0</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static short toShort(Number number)
  {
    return toShortOr(number, (short)0);
  }

  /**
   * Convert the given {@link Number} value to the standard primitive data type.
   *
   * @param number The number to convert.
   * @param defaultValue The default short value to use if the
   *   given value is <code>null</code>.
   *
   * @return The value of the given <code>number</code> as the
   *   standard short primitive data type, or <code>defaultValue</code> if the given
   *   <code>number</code> is <code>null</code>.
   */
  public static short toShortOr(Number number, short defaultValue)
  {
    return number != null ? number.shortValue() : defaultValue;
  }

  /**
   * Convert text height in points to equivalent lines of given text cell
   * height.
   *
   * @param textHeight The given text height, in points.
   * @param textCellHeight The height of a single line of text.
   *
   * @return The equivalent line count for the specified text height.
   */
  public static int toLineCount(final float textHeight, final float textCellHeight)
  {
    // For example, textHeight 24 with textCellHeight 12 gives ceil(24*12/72) = 4 lines.
    final int lineCount = (int)Math.ceil(textHeight*textCellHeight/72.0F);

    // Always report at least one line.
    return lineCount < 1 ? 1 : lineCount;
  }

  /**
   * Convert a given string representation of physical length to a
   * numerical value measured in typographic points and return the result,
   * or return <code>null</code> if the string cannot be parsed.
   *
   * @param value The given numerical value to convert.
   * @param baseway The base length to use when working on percent-based
   *  measurements.
   * @param fontSize The font size to use when working on em-based and
   *   ex-based measurements.
   * @param resolution The rendering resolution to use when working on
   *   pixel measurements.
   *
   * @return The equivalent measurement in typographic points,
   * or return <code>null</code> if the given string cannot be parsed.
   *
   * @see #UNIT_NAMES
   */
  public static Float parsePointsOrNull(
      final String value, final Number baseway,
      final Number fontSize, final Number resolution)
  {
    try
    {
      // Catching Throwable turns every failure into null, including a missing base, font size or
      // resolution.
      return new Float(toPoints(value, baseway, fontSize, resolution));
    }
    catch (Throwable t)
    {
      return null;
    }
  }

  /**
   * Convert a given string representing a physical length to a numerical
   * value measured in typographic points.
   *
   * @param value The given numerical value to convert.
   * A valid value must end with a valid unit suffix as defined in
   * {@link #toPoints(float,String,Number,Number,Number) toPoints}.
   * @param baseway The base length to use when working on percent-based
   *  measurements.
   * @param fontSize The font size to use when working on em-based and
   *   ex-based measurements.
   * @param resolution The rendering resolution to use when working on
   *   pixel measurements.
   *
   * @return The equivalent measurement, in typographic points.
   *
   * @throws IllegalArgumentException Raised when a specified value
   *   is invalid.
   *
   * @see #UNIT_NAMES
   */
  public static float toPoints(
      final String value, final Number baseway,
      final Number fontSize, final Number resolution)
    throws IllegalArgumentException
  {
    if (value == null)
    {
      throw new IllegalArgumentException("Units:toPoints:Invalid null value");
    }

    // The scan collects the leading run of sign, digit, point and comma characters. Everything
    // from the first other character on is the unit suffix.
    StringBuffer numberChars = new StringBuffer();
    // The suffix stays empty, not null, when the whole string is number characters, so the "px"
    // default in the overload below does not apply.
    String suffix = "";
    for (int i = 0, n = value.length();  i < n;  i++)
    {
      char c = value.charAt(i);
      // An exponent stops the scan at 'e': "1e3pt" gives the number "1" and the suffix "e3pt".
      if (Character.isDigit(c) ||
          c == '+' || c == '-' || c == '.' || c == ',')
      {
        numberChars.append(c);
      }
      else
      {
        // Trimming allows a space before the unit, so "12 pt" yields the suffix "pt".
        suffix = value.substring(i).trim();
        break;
      }
    }

    float result;
    try
    {
      // Float.parseFloat rejects an empty number part and a comma, so "pt" and "1,5pt" both end
      // here as IllegalArgumentException.
      result = Float.parseFloat(numberChars.toString());
    }
    catch (Throwable t)
    {
      throw new IllegalArgumentException("Units:toPoints:Invalid value:"+value);
    }

    return toPoints(result, suffix, baseway, fontSize, resolution);
  }

  /**
   * Convert a given string representing a physical length to a numerical
   * value measured in typographic points.
   *
   * @param value The given numerical value to convert.
   * @param suffix The string suffix of the given numerical value.
   *   May be one of the recognized suffixes defined in {@link #UNIT_NAMES}.
   *   A <code>null</code> suffix is treated as pixels.
   * @param baseway The base length to use when working on percent-based
   *  measurements.
   * @param fontSize The font size to use when working on em-based and
   *   ex-based measurements.
   * @param resolution The rendering resolution to use when working on
   *   pixel measurements.
   *
   * @return The equivalent measurement, in typographic points.
   *
   * @throws IllegalArgumentException Raised when a specified suffix
   *   is not a recognized unit of length.
   *
   * @see #UNIT_NAMES
   */
  public static float toPoints(
      final float value, final String suffix, final Number baseway,
      final Number fontSize, final Number resolution)
    throws IllegalArgumentException
  {
    // As in toDegrees, the case labels are positions in UNIT_NAMES; every branch leaves result in
    // points.
    float result = value;

    // Absent suffix indicates direct value in pixel units.
    String units = suffix != null ? suffix : "px";

    try
    {
      switch (UNIT_NAMES.index(units))
      {
        // POINT is already in points and passes through.
        case POINT:
          break;
        // This is a percentage of baseway: 25 with baseway 40 gives 10.
        case PERCENT:
          if (baseway != null)
          {
            result *= baseway.floatValue()/100.0F;
          }
          else
          {
            throw new IllegalArgumentException("Units:toPoints:No base value");
          }
          break;
        // Multiplies by 72 per unit, so 0.5 gives 36.
        case INCH:
          result = result*72.0F;
          break;
        // CENTIMETER and MILLIMETER use factors one tenth apart: 2 gives 56.68 as CENTIMETER and
        // 5.668 as MILLIMETER.
        case CENTIMETER:
          result = result*28.34F;
          break;
        case MILLIMETER:
          result = result*2.834F;
          break;
        // Multiplies by 12 per unit, so 3 gives 36.
        case PICA:
          result = result*12.0F;
          break;
        // NONE and PIXEL both scale by 72/resolution: 96 at resolution 96 gives 72. A zero
        // resolution gives infinity or NaN rather than an exception.
        case NONE:
        case PIXEL:
          if (resolution != null)
          {
            result *= 72.0F/resolution.floatValue();
          }
          else
          {
            throw new IllegalArgumentException("Units:toPoints:No resolution");
          }
          break;
        // EX uses half the font size per unit: 2 with font size 12 gives 12.
        case EX:
          if (fontSize != null)
          {
            result = (float)(result*(0.5*fontSize.floatValue()));
          }
          else
          {
            throw new IllegalArgumentException("Units:toPoints:No font size");
          }
          break;
        // EM uses the full font size per unit: 2 with font size 12 gives 24.
        case EM:
          if (fontSize != null)
          {
            result = result*fontSize.floatValue();
          }
          else
          {
            throw new IllegalArgumentException("Units:toPoints:No font size");
          }
          break;
        default:
          // Names found in UNIT_NAMES but not listed here are rejected as unsupported, apart from
          // names missing from the list.
          throw new IllegalArgumentException("Units:toPoints:Unsupported length units:"+units);
      }
    }
    catch (NotFoundException e)
    {
      throw new IllegalArgumentException("Units:toPoints:Unknown length units:"+units);
    }

    return result;
  }

  /**
   * Convert a given number to an equivalent duration measured in seconds.
   *
   * @param duration The given value.
   * @param suffix The given unit of measurement to apply to the given value.
   *
   * @param base The given base duration to apply for percentages,
   *   which must not be <code>null</code> if the given suffix specifies
   *   percent.
   *
   * @return The specified duration as seconds.
   *
   * @throws IllegalArgumentException Raised when a specified value
   *   is invalid, or when the specified suffix is not a recognized
   *   type of duration measurement.
   * @see #UNIT_NAMES
   */
  public static float toSeconds(final float duration, final String suffix, Number base)
    throws IllegalArgumentException
  {
    float result = duration;

    try
    {
      // The case labels are positions in UNIT_NAMES, as in the other conversions.
      switch (UNIT_NAMES.index(suffix))
      {
        // SECOND passes through unchanged.
        case SECOND:
          break;
        case MILLISECOND:
          // The value is scaled in double before narrowing to float, so 1500 gives 1.5.
          result = (float)(result*0.001d);
          break;
        case PERCENT:
          // This is a percentage of base: 50 with base 4 gives 2. A null base is rejected.
          if (base != null)
          {
            result *= base.floatValue()/100.0F;
          }
          else
          {
            throw new IllegalArgumentException("Units:toSeconds:No base value");
          }
          break;
        default:
          throw new IllegalArgumentException("Units:toSeconds:Unsupported duration units:"+suffix);
      }
    }
    catch (NotFoundException e)
    {
      throw new IllegalArgumentException("Units:toSeconds:Unknown duration units:"+suffix);
    }

    return result;
  }

}
