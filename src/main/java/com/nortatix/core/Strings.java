package com.nortatix.core;

import com.nortatix.offisor.ChainedException2;

import java.awt.Color;
import java.io.File;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * This class contains some useful java.lang.String-related methods.
 */
public class Strings implements Public
{
	/**
	 * Represents a true boolean value in String format.
	 */
	public final static String		TRUE			= "true";

	/**
	 * Represents a false boolean value in String format.
	 */
	public final static String		FALSE			= "false";

	/**
	 * Character starting macro-expansion limit.
	 */
	public final static char		MACROBEGIN		= '{';

	/**
	 * Character ending macro-expansion limit.
	 */
	public final static char		MACROEND		= '}';

	/**
	 * The digits used by various hex char conversion functions.
	 */
	public final static char[]	HEXDIGITS		= new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Not instantiable.
	 */
	private Strings()
	{
	}

	/**
	 * Parses the specified string as generalized list, i.e. splits
	 * the space-separated string into atoms. A backslash escapes the
	 * character following it. Every space character ends an atom, so
	 * multiple space characters produce empty atoms.
	 * A null or empty string is parsed to an empty <code>List</code>.
	 * 
	 * @param text
	 *            String to be parsed. Can be null.
	 * 
	 * @return <code>List</code> containing atoms as <code>StringBuffer</code>s.
	 *         An empty list if string is null or empty.
	 */
	public final static List atoms(String text)
	{
		// The atoms returned are StringBuffers, not Strings.
		Vector list = new Vector();
		if (text != null)
		{
			int length = text.length();
			if (length > 0)
			{
				StringBuffer atom = new StringBuffer();
				try
				{
					for (int i = 0; i < length; i++)
					{
						char ch = text.charAt(i);
						// A backslash adds the next character literally, so "a\ b" is the single
						// atom "a b". A trailing lone backslash makes charAt throw, and the catch
						// drops it and keeps the atom built so far.
						if (ch == '\\')
							atom.append(text.charAt(++i));
						else if (ch != ' ')
							atom.append(ch);
						else
						{
							// Every unescaped space closes an atom, so "a  b" gives "a", "" and
							// "b", and a trailing space gives a final empty atom.
							list.add(atom);
							atom = new StringBuffer();
						}
					}
				}
				catch (IndexOutOfBoundsException ignored)
				{
				}
				// The last atom is always added, also after the catch, so a non-empty text yields
				// at least one atom.
				list.add(atom);
			}
		}
		return list;
	}

	/**
	 * Returns car of a generalized list, i.e. the first of space-separated atoms
	 * of a String, de-escaped.
	 * car of null is null.
	 * 
	 * @param list
	 *            String to return car from. Can be null.
	 * 
	 * @return car of list, or null if list is null.
	 */
	public final String car(String list)
	{
		if (list == null)
			return null;

		int i = separatorIndex(list);
		// Only the part before the first unescaped space is de-escaped. Without one, the whole
		// string is de-escaped.
		return descape(i >= 0 ? list.substring(0, i) : list, '\\');
	}

	/**
	 * Returns rest (cdr) of a generalized list, i.e. all but the first of space-separated atoms
	 * of a String. Remaining atoms are joined as-is.
	 * cdr of null is null.
	 * 
	 * @param list
	 *            String to return rest from. Can be null.
	 * 
	 * @return cdr of list, or null if list is null.
	 */
	public final String cdr(String list)
	{
		if (list == null)
			return null;

		try
		{
			int i = separatorIndex(list);
			// A space at the very end gives "", since substring at the length returns an empty
			// string.
			return i >= 0 ? list.substring(i + 1) : "";
		}
		catch (IndexOutOfBoundsException ignored)
		{
			return "";
		}
	}

	/**
	 * Returns the index of the first space not escaped by a backslash, or -1 if none.
	 */
	private static int separatorIndex(String list)
	{
		for (int i = 0; i < list.length(); i++)
		{
			char c = list.charAt(i);
			if (c == '\\')
				i++;
			else if (c == ' ')
				return i;
		}
		return -1;
	}

	/**
	 * Joins a string to a generalized list of space-separated atoms of a String.
	 * 
	 * @param car
	 *            Atom to join. Can be null.
	 * 
	 * @param cdr
	 *            Atoms to join to. Can be null.
	 * 
	 * @return Joined atom and list. Never null.
	 */
	public final String cons(String car, String cdr)
	{
		// The result always holds the separating space: cons(null, null) is " ", and cons("a b",
		// "c") is "a\ b c".
		return escape(emptify(car), '\\', ' ') + " " + emptify(cdr);
	}

	/**
	 * Crops off characters from the end of a String beyond a specified max length.
	 *
	 * @param text
	 *            String to crop off from. Can be null.
	 *
	 * @param max
	 *            The maximum length of the text.
	 *
	 * @return Cropped string, or null if string is null, or empty if max < 1.
	 */
	public final static String crop(String text, int max)
	{
		// crop("abcdef", 3) is "abc". A negative max also gives "".
		return text == null ? null : max < 1 ? "" : text.length() > max ? text.substring(0, max) : text;
	}

	/**
	 * Cuts two sub-strings from a String by a specified separator, starting
	 * from end of the string. If the separator is not found, the first
	 * substring is the argument string, and the second substring is null.
	 * 
	 * @param source
	 *            String to cut substrings from. Can be null.
	 * 
	 * @param separator
	 *            Character separating sub-strings.
	 * 
	 * @return String array of size 2. The first element is the part before
	 *         the last separator, and the second element is the part after it.
	 *         Both elements are null if source string is null.
	 */
	public final static String[] cut(String source, char separator)
	{
		String[] r = new String[2];
		if (source != null)
		{
			// cut("a.b.c", '.') gives {"a.b", "c"}. A trailing separator gives an empty second
			// part, not null.
			int index = source.lastIndexOf(separator);
			if (index < 0)
				r[0] = source;
			else
			{
				r[0] = source.substring(0, index);
				r[1] = source.substring(index + 1);
			}
		}
		return r;
	}

	/**
	 * Cuts two sub-strings from a String by a specified separator.
	 * If the separator is not found, the first substring is the
	 * argument string, and the second substring is null.
	 * 
	 * @param source
	 *            String to cut substrings from. Can be null.
	 * 
	 * @param separator
	 *            Character separating sub-strings.
	 * 
	 * @return String array of size 2. The first element is the part before
	 *         the first separator, and the second element is the part after it.
	 *         Both elements are null if source string is null.
	 */
	public final static String[] cut(char separator, String source)
	{
		String[] r = new String[2];
		if (source != null)
		{
			// cut('.', "a.b.c") gives {"a", "b.c"}.
			int index = source.indexOf(separator);
			if (index < 0)
				r[0] = source;
			else
			{
				r[0] = source.substring(0, index);
				r[1] = source.substring(index + 1);
			}
		}
		return r;
	}

	/**
	 * Removes all instances of an escape character, unless its one of
	 * two back-to-back, to non-escape equivalent. For example
	 * descape("a\\\\bc", '\\') = "a\\bc", and descape("a\\", '\\')
	 * is equal to "a".
	 *
	 * @param text
	 *            String to be de-escaped. Can be null.
	 *
	 * @param escapeChar
	 *            Character to escape with.
	 *
	 * @return De-escaped string, or null if string is null.
	 */
	public final static String descape(String text, char escapeChar)
	{
		if (text == null)
			return null;

		StringBuffer buf = new StringBuffer();
		try
		{
			char c;
			int len = text.length();
			for (int i = 0; i < len; i++)
			{
				c = text.charAt(i);
				// The character after an escape is kept whatever it is, so a doubled escape yields
				// one. A final lone escape makes charAt throw, and the catch ends the loop,
				// dropping it.
				if (c == escapeChar)
					buf.append(text.charAt(++i));
				else
					buf.append(c);
			}
		}
		catch (IndexOutOfBoundsException ignored)
		{
		}
		return buf.toString();
	}

	/**
	 * Returns specified string as double value, scanned using the
	 * <code>Double.parseDouble()</code>function. If string can not be
	 * converted, an <code>IllegalArgumentException</code> is thrown.
	 * 
	 * @param value
	 *            String value, in format conforming to
	 *            <code>Double.parseDouble()</code>. Can be null.
	 * 
	 * @return
	 *         double
	 *         value of string.
	 * 
	 * @exception IllegalArgumentException
	 *                Thrown if no valid decimal number was scannable from the string.
	 */
	public final static double decimalValue(String value)
	{
		if (value != null)
		{
			try
			{
				double d = Double.parseDouble(value);
				// parseDouble accepts "NaN" and "Infinity", and turns overflows such as "1e999"
				// into infinity. These are rejected here.
				if (!Double.isNaN(d) && d != Double.NEGATIVE_INFINITY && d != Double.POSITIVE_INFINITY)
					return d;
			}
			catch (Throwable ignored)
			{
			}
		}
		// Also reached for null, whose message then ends in "null".
		throw new IllegalArgumentException("Strings:decimalValue:" + "Invalid decimal value:" + value);
	}

	/**
	 * Returns empty string if argument object, and/or its string
	 * representation, are null.
	 * 
	 * @param object
	 *            Object to stringify. Can be null.
	 * 
	 * @return Object in form of String. An empty string if argument object is null.
	 */
	public final static String emptify(Object object)
	{
		if (object == null)
			return "";

		String s = object.toString();
		// Covers a toString() that returns null.
		return s == null ? "" : s;
	}

	/**
	 * Returns specified object as string, or alternative value if
	 * the object is null or its string is empty.
	 * 
	 * @param object
	 *            Object to stringify, or alternative string. Can be null.
	 * @param alternative
	 *            Alternative object to stringify. Can be null.
	 * 
	 * @return String of object, or of the alternative. Never null.
	 */
	public final static String emptify(Object object, Object alternative)
	{
		// nullify() treats an empty string like null, so "" falls back to the alternative.
		// emptify() on the alternative keeps the result non-null.
		String string = nullify(object);
		String alt = emptify(alternative);
		return string != null ? string : alt;
	}

	/**
	 * Escapes a string by adding the escape character <BR>
	 * in front of all occurrences of escape and special characters.
	 * 
	 * @param text
	 *            String to be escaped. Can be null.
	 * 
	 * @param escapeChar
	 *            Character to escape with.
	 * 
	 * @param specialChar
	 *            Character needing escaping.
	 * 
	 * @return Escaped string, or null if string is null.
	 */
	public final static String escape(String text, char escapeChar, char specialChar)
	{
		if (text == null)
			return null;

		StringBuffer buf = new StringBuffer();
		char c;
		int len = text.length();
		for (int i = 0; i < len; i++)
		{
			c = text.charAt(i);
			// The escape character is itself escaped so descape() can reverse this. With '\' and '
			// ', "a b\" becomes "a\ b\\".
			if (c == escapeChar || c == specialChar)
				buf.append(escapeChar);
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Expands the macro contents of a string using replacement
	 * strings from an input map. Macro format is simply any string
	 * between the characters <code>MACROBEGIN</code>
	 * and <code>MACROEND</code>
	 * (e.g. "{macro}"), where the macro (e.g. "{macro}"), is
	 * replaced with the contents of the same key (e.g. "macro") in the input <code>Map</code>.
	 * If no such key exists, the macro is left unchanged.
	 * 
	 * @param text
	 *            String to be expanded. Can be null.
	 * 
	 * @param map
	 *            Map to be used in expansion. Can be null.
	 * 
	 * @return Expanded string, or not expanded if map is null.
	 */
	public final static String expand(String text, Map map)
	{
		if (text == null || map == null)
			return text;

		StringBuffer buf = new StringBuffer();
		// e is the index where copying resumes. It becomes -1 to stop the loop, either at the end
		// of the text or after an unterminated macro.
		int e = 0;
		do
		{
			int b = text.indexOf(MACROBEGIN, e);
			if (b >= 0)
			{
				buf.append(text.substring(e, b));
				b++;
				// The key runs to the first MACROEND after MACROBEGIN, so macros do not nest:
				// "{a{b}" looks up the key "a{b".
				e = text.indexOf(MACROEND, b);
				if (e >= 0)
				{
					String k = text.substring(b, e);
					// A key mapped to null expands to an empty string, while unknown keys are
					// written back verbatim. Substituted values are not expanded again.
					if (map.containsKey(k))
						buf.append(emptify(map.get(k)));
					else
					{
						buf.append(MACROBEGIN);
						buf.append(k);
						buf.append(MACROEND);
					}
					// Skip the MACROEND so the next search starts after it. Example: "x{a}y" with
					// a mapped to 1 gives "x1y".
					e++;
				}
				else
				{
					// Unterminated macro: keep the rest of the text as-is.
					buf.append(MACROBEGIN);
					// e is -1 here, which ends the loop.
					buf.append(text.substring(b));
				}
			}
			else
			{
				buf.append(text.substring(e));
				e = -1;
			}
		}
		while (e >= 0);
		return buf.toString();
	}

	/**
	 * Replaces numeric character references (e.g. "&amp;#65;") in a string
	 * with the characters they denote.
	 * 
	 * @param s
	 *            String to be parsed. Can be null.
	 * 
	 * @return Parsed string, or null if string is null.
	 */
	public static String fromXML(String s)
	{
		if (s != null)
		{
			StringBuffer buf = new StringBuffer();
			char c;
			int len = s.length();
			for (int i = 0; i < len; i++)
			{
				c = s.charAt(i);
				try
				{
					if (c == '&' && s.charAt(i + 1) == '#')
					{
						StringBuffer intBuf = new StringBuffer();
						int x = 2;
						for (c = s.charAt(i + x++); Character.isDigit(c); c = s.charAt(i + x++))
							intBuf.append(c);

						if (c == ';')
						{
							c = (char) Integer.parseInt(intBuf.toString());
							i += x - 1;
						}
						else
							c = '&';
					}
				}
				catch (Throwable ignored)
				{
					c = s.charAt(i);
				}
				buf.append(c);
			}
			s = buf.toString();
		}
		return s;
	}

	/**
	 * Appends two spaces per indentation level to a buffer.
	 * 
	 * @param buf
	 *            Buffer to append to.
	 * @param level
	 *            Indentation level.
	 */
	public static void indent(StringBuffer buf, int level)
	{
		// A zero or negative level appends nothing.
		for (int i = 0; i < level; i++)
			buf.append("  ");
	}

	/**
	 * Returns true if parameter is a valid decimal value, scannable using
	 * the <code>Double.parseDouble()</code>function.
	 * 
	 * @param value
	 *            Object to be verified. Can be null.
	 * 
	 * @return True if parameter is a valid decimal value.
	 */
	public final static boolean isDecimalValue(String value)
	{
		if (value != null)
		{
			try
			{
				double d = Double.parseDouble(value);
				// Same acceptance as decimalValue(), so this is true exactly when decimalValue()
				// would not throw.
				if (!Double.isNaN(d) && !Double.isInfinite(d))
					return true;
			}
			catch (Throwable ignored)
			{
			}
		}
		return false;
	}

	/**
	 * Returns true if parameter is a valid percentage value, scannable using
	 * the <code>Strings.decimalValue(String)</code>function.
	 * 
	 * @param value
	 *            Object to be verified. Can be null.
	 * 
	 * @return True if parameter is a valid percentage value.
	 */
	public final static boolean isPercentageValue(String value)
	{
		if (value != null)
		{
			int percentIndex = value.indexOf('%');
			// Only the text before the first '%' is checked and anything after it is ignored, so
			// "50%x" passes, matching percentageValue().
			if (percentIndex >= 0)
				return isDecimalValue(value.substring(0, percentIndex));
		}
		return false;
	}

	/**
	 * Returns specified vector of strings as escaped,
	 * space separated <code>String</code>.
	 * 
	 * @param v
	 *            String vector.
	 * 
	 * @return String representation of string vector.
	 */
	public final static String list(String[] v)
	{
		// v must not be null. Null elements become empty atoms: {"a b", null} gives "a\ b ", which
		// atoms() splits back into "a b" and "".
		StringBuffer buf = new StringBuffer();
		if (v.length > 0)
		{
			buf.append(escape(emptify(v[0]), '\\', ' '));
			for (int i = 1; i < v.length; i++)
			{
				buf.append(" ");
				buf.append(escape(emptify(v[i]), '\\', ' '));
			}
		}
		return buf.toString();
	}

	/**
	 * Returns local name of namespace-qualified name.
	 * Namespace prefix is anything before the colon,
	 * and local name is anything after. For example,
	 * the local name of "ns1:local" is "local".
	 * 
	 * @param name
	 *            Namespace-qualified name. Can be null.
	 * 
	 * @return Local name, or the entire name itself if the
	 *         name contains no prefix, or null if name is null.
	 */
	public static String localName(String name)
	{
		String localName;
		if (name != null)
		{
			// The first colon splits the name, so "a:b:c" has local name "b:c".
			int colonIdx = name.indexOf(':');
			if (colonIdx >= 0)
				localName = name.substring(colonIdx + 1);
			else
				localName = name;
		}
		else
			localName = null;
		return localName;
	}

	/**
	 * Returns the local name if a namespace prefix is given,
	 * otherwise an empty string.
	 * 
	 * @param prefix
	 *            Namespace prefix. Can be null.
	 * @param localName
	 *            Local name without prefix.
	 * 
	 * @return Local name, or empty string if prefix is null or empty.
	 */
	public static String localName(String prefix, String localName)
	{
		return prefix != null && prefix.length() > 0 ? localName : "";
	}

	/**
	 * Returns namespace prefix of namespace-qualified name.
	 * Namespace prefix is anything before the colon.
	 * For example, the namespace prefix of "ns1:local" is "ns1".
	 * 
	 * @param name
	 *            Namespace-qualified name. Can be null.
	 * 
	 * @return Namespace prefix, or an empty string if the
	 *         name contains no prefix, or null if name is null.
	 */
	public static String namespacePrefix(String name)
	{
		String prefix;
		if (name != null)
		{
			int colonIdx = name.indexOf(':');
			// "a:b:c" has prefix "a", and a leading colon gives an empty prefix.
			prefix = colonIdx >= 0 ? name.substring(0, colonIdx) : "";
		}
		else
			prefix = null;
		return prefix;
	}

	/**
	 * The opposite of emptify(Object).
	 * Returns null if object is null, or if object.toString()
	 * is zero length.
	 * 
	 * @param object
	 *            Object to nullify. Can be null.
	 * 
	 * @return Object as string.
	 */
	public final static String nullify(Object object)
	{
		if (object == null)
			return null;

		String s = object.toString();
		// A toString() returning null is passed through as null.
		if (s != null && s.length() == 0)
			return null;

		return s;
	}

	/**
	 * Returns specified properties as map of typed properties.
	 * Property key is first split into <code>type.property[.property].. etc</code>.<br>
	 * Property prefix is used as starting-point, which allows parsing of a sub-set
	 * of properties.<br>
	 * If the optional property is specified, only keys of a type whose next part
	 * equals that property are used, with the rest of the key as attribute name;
	 * otherwise everything after the type is used as attribute name.
	 * 
	 * @param p
	 *            Properties.
	 * @param prefix
	 *            Property prefix, i.e. everything up to, but excluding the dot before
	 *            the <code>"type."</code> part of a key, or
	 *            null if no prefix is used (i.e. "type" is always first).
	 * @param objectProperty
	 *            Optional object property, or null if all
	 *            properties should be returned.
	 * @param addTypeProperty
	 *            Flag indicating if type should be added to each property map.
	 * 
	 * @return Map of maps of properties.
	 */
	public static Map parseProperties(Properties p, String prefix, String objectProperty, boolean addTypeProperty)
	{
		// Maps each type name to a Properties object holding that type's attributes.
		Map maps = new HashMap();
		// This is -1 when there is no prefix, so prefixLength + 1 is 0 and the type starts at the
		// beginning of the key. With a prefix, the character right after it is skipped as the dot
		// without being checked.
		int prefixLength = prefix != null ? prefix.length() : -1;
		// propertyNames() includes keys from the defaults of p, and getProperty below falls back
		// to them too.
		for (Enumeration names = p.propertyNames(); names.hasMoreElements();)
		{
			String key = (String) names.nextElement();
			if (prefix != null && !key.startsWith(prefix))
				continue;

			// Keys with no dot after the type, such as "app.font" for prefix "app", carry no
			// attribute and are skipped.
			int typeDotIndex = key.indexOf('.', prefixLength + 1);
			if (typeDotIndex >= 0)
			{
				// For prefix "app" and key "app.font.size", the type is "font".
				String type = key.substring(prefixLength + 1, typeDotIndex);
				String attributeKey = null;
				// Without objectProperty, everything after the type is the attribute name, dots
				// included: "app.font.a.b" gives "a.b".
				if (objectProperty != null)
				{
					// With objectProperty "style", "app.font.style.color" yields attribute "color"
					// under type "font", while "app.font.size" is dropped.
					int attributeDotIndex = key.indexOf('.', typeDotIndex + 1);
					if (attributeDotIndex >= 0)
					{
						String attributeProperty = key.substring(typeDotIndex + 1, attributeDotIndex);
						if (attributeProperty.equals(objectProperty))
							attributeKey = key.substring(attributeDotIndex + 1);
					}
				}
				else
					attributeKey = key.substring(typeDotIndex + 1);

				if (attributeKey != null)
				{
					String value = p.getProperty(key);
					Properties attributes = (Properties) maps.get(type);
					if (attributes == null)
					{
						attributes = new Properties();
						// The "type" entry is written only when the map is created, so a later key
						// whose attribute name is "type" overwrites it.
						if (addTypeProperty)
							attributes.put("type", type);
						maps.put(type, attributes);
					}
					attributes.setProperty(attributeKey, value);
				}
			}
		}
		return maps;
	}

	/**
	 * Returns specified string as decimalValue of its "x.y%" value,
	 * scanned using the <code>Strings.decimalValue(String)</code>function.
	 * If string can not be converted, an <code>IllegalArgumentException</code> is thrown.
	 * 
	 * @param value
	 *            String value, in format conforming to
	 *            <code>Strings.decimalValue()</code>. Can be null.
	 * 
	 * @return Percentage value of string.
	 * 
	 * @exception IllegalArgumentException
	 *                Thrown if no valid percentage number was scannable from the string.
	 */
	public final static double percentageValue(String value)
	{
		if (value != null)
		{
			int percentIndex = value.indexOf('%');
			if (percentIndex >= 0)
				return decimalValue(value.substring(0, percentIndex)) / 100d;
		}
		throw new IllegalArgumentException("Strings:percentageValue:" + "Invalid percentage value:" + value);
	}

	/**
	 * Returns fully qualified name of specified namespace prefix and its local name.
	 * Namespace prefix is anything before the colon,
	 * and local name is anything after. For example,
	 * ("ns1","local") gives "ns1:local".
	 * 
	 * @param prefix
	 *            Namespace prefix. Can be null.
	 * @param localName
	 *            Local name without prefix. Can not be null.
	 * 
	 * @return Fully qualified name, or just the local name, if
	 *         namespace prefix is null.
	 */
	public static String qualifiedName(String prefix, String localName)
	{
		return prefix != null && prefix.length() > 0 ? prefix + ":" + localName : localName;
	}

	/**
	 * Returns a fully qualified name of specified namespace prefix and its local name.
	 * Namespace prefix is anything before the colon, and local name is anything after.
	 * For example, ("ns1","local") gives "ns1:local".
	 * 
	 * @param prefix
	 *            Namespace prefix. Can be null.
	 * @param localName
	 *            Local name without prefix, or null.
	 * @param alternative
	 *            Alternative qualified name, if local name is empty
	 *            or null. Can not be null.
	 * 
	 * @return Fully qualified name, or just the local name, if
	 *         namespace prefix is null or the local name is "xmlns",
	 *         or the alternative name, if local name is null or zero-length.
	 */
	public static String qualifiedName(String prefix, String localName, String alternative)
	{
		// "xmlns" is never prefixed. A null or empty localName returns the alternative even when a
		// prefix is set.
		return localName == null || localName.length() == 0
				? alternative
				: prefix == null || prefix.length() == 0 || localName.equals("xmlns")
						? localName
						: prefix + ":" + localName;
	}

	/**
	 * Removes suffix from file name.<br>
	 * The suffix is everything after the last "." (dot)
	 * within the name of the file.<br>
	 * If the file is "abc/def/ghi.xyz", the resulting
	 * name is "abc/def/ghi".
	 * 
	 * @param file
	 *            File whose name is used.
	 * 
	 * @return String representing file without suffix.
	 */
	public static String removeSuffix(File file)
	{
		return removeSuffix(file, '.');
	}

	/**
	 * Removes suffix from file name.<br>
	 * The suffix is everything after the last separator character, which is defined by
	 * <code>separator</code> argument.
	 * 
	 * @param file
	 *            File whose name is used.
	 * @param separator
	 *            Character separating the suffix.
	 * 
	 * @return String representing file without suffix.
	 */
	public static String removeSuffix(File file, char separator)
	{
		return setSuffix(file, null, separator);
	}

	/**
	 * Adds or removes suffix from file name.<br>
	 * The suffix is anything after the last "." (dot)
	 * within the name of the file.<br>
	 * If file is "abc/def/ghi.xyz", the resulting
	 * name is "abc/def/ghi" followed by the new suffix.
	 * 
	 * @param file
	 *            File whose name is used.
	 * @param suffix
	 *            Suffix to set. If null, the resulting file
	 *            has the suffix removed.
	 * 
	 * @return String representing file with new suffix.
	 */
	public static String setSuffix(File file, String suffix)
	{
		return setSuffix(file, suffix, '.');
	}

	/**
	 * Adds or removes suffix from file name.<br>
	 * The suffix is everything after the last separator character, which is defined by
	 * <code>separator</code> argument.
	 * 
	 * @param file
	 *            File whose name is used.
	 * @param suffix
	 *            Suffix to set. If null, the resulting file
	 *            has the suffix removed.
	 * @param separator
	 *            Character separating the suffix.
	 * 
	 * @return String representing file with new suffix.
	 */
	public static String setSuffix(File file, String suffix, char separator)
	{
		// getName() is the last path element only, so dots in directory names are never taken for
		// a suffix.
		String fileString = file.getName();
		int suffPos = fileString.lastIndexOf(separator);
		// Greater than zero, not zero, so a name starting with the separator, such as ".profile",
		// is treated as having no suffix and is kept whole.
		boolean removeSuffix = suffPos > 0;
		if (removeSuffix)
		{
			File parentFile = file.getParentFile();
			String fileRoot = fileString.substring(0, suffPos);
			if (parentFile != null)
				file = new File(parentFile, fileRoot);
			else
				file = new File(fileRoot);
		}
		// getPath() uses the platform separator, so the result may differ from the text the File
		// was built from.
		fileString = file.getPath();
		// The suffix is appended as given, without adding the separator: "a/b.txt" with ".xml"
		// gives "a/b.xml", and with "xml" gives "a/bxml".
		if (suffix != null)
			fileString += suffix;
		return fileString;
	}

	/**
	 * Returns string representing a boolean value.
	 * 
	 * @param b
	 *            Boolean term to stringify.
	 * 
	 * @return TRUE for true, or FALSE for false term.
	 */
	public final static String stringify(boolean b)
	{
		// Yields "true" or "false", equal to TRUE and FALSE.
		return "" + b;
	}

	/**
	 * Returns string representing a byte value.
	 * 
	 * @param b
	 *            Byte term to stringify.
	 * 
	 * @return Value in form of String.
	 */
	public final static String stringify(byte b)
	{
		return "" + b;
	}

	/**
	 * Returns string representing a double value.
	 * 
	 * @param d
	 *            Double term to stringify.
	 * 
	 * @return Value in form of String.
	 */
	public final static String stringify(double d)
	{
		return "" + d;
	}

	/**
	 * Returns string representing a float value.
	 * 
	 * @param f
	 *            Float term to stringify.
	 * 
	 * @return Value in form of String.
	 */
	public final static String stringify(float f)
	{
		return "" + f;
	}

	/**
	 * Returns string representing an int value.
	 * 
	 * @param i
	 *            Integer term to stringify.
	 * 
	 * @return Value in form of String.
	 */
	public final static String stringify(int i)
	{
		return "" + i;
	}

	/**
	 * Returns string representing a long value.
	 * 
	 * @param l
	 *            Long term to stringify.
	 * 
	 * @return Value in form of String.
	 */
	public final static String stringify(long l)
	{
		return "" + l;
	}

	/**
	 * Returns string representing a short value.
	 * 
	 * @param s
	 *            Short term to stringify.
	 * 
	 * @return Value in form of String.
	 */
	public final static String stringify(short s)
	{
		return "" + s;
	}

	/**
	 * Returns the string representation of an object, or null
	 * if the object is null.
	 * 
	 * @param object
	 *            Object to stringify. Can be null.
	 * 
	 * @return Object in form of String, or null if argument object is null.
	 */
	public final static String stringify(Object object)
	{
		return object == null ? null : object.toString();
	}

	/**
	 * Returns the string representations of an array of objects.
	 * Null elements become null strings.
	 * 
	 * @param object
	 *            Objects to stringify. Can be null.
	 * 
	 * @return Objects in form of String, or an empty array of strings if
	 *         argument objects array is null.
	 */
	public final static String[] stringify(Object[] object)
	{
		// A null array yields a length-0 array, never null.
		String[] desc = new String[object != null ? object.length : 0];
		for (int i = 0; i < desc.length; i++)
			desc[i] = stringify(object[i]);
		return desc;
	}

	/**
	 * Returns the string representations of the elements of a vector.
	 * Null elements become null strings.
	 * 
	 * @param v
	 *            Vector to stringify. Can be null.
	 * 
	 * @return Objects in form of String, or an empty array of strings if
	 *         argument objects vector is null.
	 */
	public final static String[] stringify(Vector v)
	{
		String[] desc = new String[v != null ? v.size() : 0];
		for (int i = 0, m = desc.length; i < m; i++)
			desc[i] = stringify(v.get(i));
		return desc;
	}

	/**
	 * Returns the specified integer as decimal string, zero-padded so that the number of characters
	 * in the resulting string is exactly equal to <code>digits</code>.
	 * 
	 * @param value
	 *            Integer to be converted.
	 * @param digits
	 *            Number of digits that the returned decimal string must have.
	 * 
	 * @return Decimal string of specified integer, exactly <code>digits</code> number of characters in length.
	 * 
	 * @exception MismatchException
	 *                Thrown if number of characters of <code>value</code> is greater than <code>digits</code>.
	 */
	public final static String toDesimalString(int value, int digits) throws MismatchException
	{
		String decimal = "" + value;
		int n = decimal.length();
		// Example: 42 with 5 digits gives "00042".
		if (n < digits)
			for (int i = n; i < digits; i++)
				decimal = "0" + decimal;
		else if (n > digits)
			throw new MismatchException("Strings:toDesimalString:" + "Integer value " + value + " desimal string '" + decimal
					+ "' can not be represented with only " + digits + " digits", new Integer(n), new Integer(digits));
		return decimal;
	}

	/**
	 * Returns the specified color as 6-char hex string,
	 * e.g. "0000ff" is blue.
	 * 
	 * @param color
	 *            Java color.
	 * 
	 * @return Hex string representing specified color, or null if
	 *         color argument is invalid.
	 */
	public final static String toHexString(Color color)
	{
		try
		{
			// Strip the alpha channel so that the RGB value fits in 6 hex digits.
			return toHexString(color.getRGB() & 0xffffff, 6);
		}
		catch (Throwable t)
		{
			// Reached for a null color. The masked RGB always fits in 6 digits.
			return null;
		}
	}

	/**
	 * Returns the specified integer as hex string, such that the number of characters in the resulting string is exactly
	 * equal to <code>digits</code>.
	 * 
	 * @param value
	 *            Integer to be converted, assuming unsigned hex (0xffffffff instead of -1).
	 * @param digits
	 *            Number of digits that the returned hex string must have.
	 * 
	 * @return Hex string of specified integer, exactly <code>digits</code> number of characters in length.
	 * 
	 * @exception MismatchException
	 *                Thrown if number of characters of <code>value</code> is greater than <code>digits</code>.
	 */
	public final static String toHexString(int value, int digits) throws MismatchException
	{
		// Negative values print as unsigned, so -1 needs 8 digits ("ffffffff"). 255 with 4 digits
		// gives "00ff".
		String hex = Integer.toHexString(value);
		int n = hex.length();
		if (n < digits)
			for (int i = n; i < digits; i++)
				hex = "0" + hex;
		else if (n > digits)
			throw new MismatchException("Strings:toHexString:" + "Integer value " + value + " hex string '" + hex
					+ "' can not be represented with only " + digits + " digits", new Integer(n), new Integer(digits));
		return hex;
	}

	/**
	 * Fills given output buffer with the hex representation of given integer. Digits are written in order from left to
	 * right. The hex representation will be exactly <code>digits</code> in length.
	 * 
	 * @param value
	 *            Integer to be converted.
	 * @param digits
	 *            Number of digits that the returned hex string must have.
	 * @param dst
	 *            Output buffer.
	 * @param pos
	 *            Start position in output buffer.
	 * 
	 * @exception ArrayIndexOutOfBoundsException
	 *                If <code>pos</code> + <code>digits</code> &gt; output buffer size.
	 */
	public final static void toHexString(int value, final int digits, final char[] dst, int pos)
	{
		// Writes from pos + digits - 1 back to pos, lowest nibble rightmost. The unsigned shift
		// feeds in zeros, and bits beyond digits are dropped without error: 0x1ab with 2 digits
		// writes "ab".
		for (int i = pos + digits - 1, n = 0; n < digits; n++)
		{
			dst[i--] = HEXDIGITS[value & 15];
			value >>>= 4;
		}
	}

	/**
	 * Returns lower-case version of string, or itself if null.
	 * 
	 * @param text
	 *            String to convert to lower-case. Can be null.
	 * 
	 * @return String converted to lower-case, or null if text is null.
	 */
	public final static String toLowerCase(String text)
	{
		return text == null ? null : text.toLowerCase();
	}

	/**
	 * Returns the specified integer as octal string, such that the number of characters in the resulting string is
	 * exactly equal to <code>digits</code>.
	 * 
	 * @param value
	 *            Integer to be converted, assuming unsigned value.
	 * @param digits
	 *            Number of digits that the returned octal string must have.
	 * 
	 * @return Octal string of specified integer, exactly <code>digits</code> number of characters in length.
	 * 
	 * @exception MismatchException
	 *                Thrown if number of characters of <code>value</code> is greater than <code>digits</code>.
	 */
	public final static String toOctalString(int value, int digits) throws MismatchException
	{
		// 8 with 3 digits gives "010". Negatives print as 32-bit unsigned and need 11 digits.
		String hex = Integer.toOctalString(value);
		int n = hex.length();
		if (n < digits)
			for (int i = n; i < digits; i++)
				hex = "0" + hex;
		else if (n > digits)
			throw new MismatchException("Strings:toOctalString:" + "Integer value " + value + " octal string '" + hex
					+ "' can not be represented with only " + digits + " digits", new Integer(n), new Integer(digits));
		return hex;
	}

	/**
	 * Returns string with all reserved characters suitable for property files escaped.
	 * Reserved characters can be found in <code>java.util.Properties.store(java.io.OutputStream, java.lang.String)</code>
	 * 
	 * @param s
	 *            String to escape. Can be null, in which case null is returned.
	 * 
	 * @return String suitable for property files, or null if argument is null.
	 */
	public static String toProperty(String s)
	{
		if (s != null)
		{
			StringBuffer buf = new StringBuffer(s.length() * 2);
			char[] ca = s.toCharArray();
			for (int i = 0; i < ca.length; i++)
			{
				String t;
				char c = ca[i];
				switch (c)
				{
					// Spaces are escaped everywhere, not only leading ones, so "a=b c" becomes
					// "a\=b\ c".
					case ' ':
						t = "\\ ";
						break;
					case '\t':
						t = "\\t";
						break;
					case '\r':
						t = "\\r";
						break;
					case '\n':
						t = "\\n";
						break;
					case '\\':
						t = "\\\\";
						break;
					case '!':
						t = "\\!";
						break;
					case '#':
						t = "\\#";
						break;
					case '=':
						t = "\\=";
						break;
					case ':':
						t = "\\:";
						break;
					default:
						try
						{
							if (c >= 32 && c <= 126)
								t = "" + c;
							else
								t = "\\u" + toHexString(c, 4);
						}
						catch (MismatchException e)
						{
							t = e.toString();
						}
						break;
				}
				buf.append(t);
			}
			s = buf.toString();
		}
		return s;
	}

	/**
	 * Reads stack data of specified <code>Throwable</code>, and returns it as a string.
	 * 
	 * @param t
	 *            <code>Throwable</code> to get debug data.
	 * 
	 * @return Stack data string contents, or null if argument is null.
	 */
	public final static String toString(Throwable t)
	{
		String trace;
		if (t != null)
		{
			StringBuffer buf = new StringBuffer();
			buf.append(t.getClass().getName());
			buf.append(":");
			// A null message appears as "null".
			buf.append(t.getMessage());
			buf.append("\n\n");
			buf.append("Stack trace:\n\n");
			buf.append(ChainedException2.getStackTraceText(t));
			trace = buf.toString();
		}
		else
			trace = null;
		return trace;
	}

	/**
	 * Returns the decimal number that a string starts with: its leading digits, with a fraction
	 * when a point and more digits follow. For example, "12.5cm" gives "12.5" and "7." gives "7".
	 * 
	 * @param text
	 *            Text that starts with a digit.
	 * 
	 * @return The number's characters, parseable by Double.parseDouble.
	 */
	public final static String decimalPrefix(String text)
	{
		int end = 0;
		int len = text.length();
		while (end < len && Character.isDigit(text.charAt(end)))
			end++;
		if (end + 1 < len && text.charAt(end) == '.' && Character.isDigit(text.charAt(end + 1))) {
			end++;
			while (end < len && Character.isDigit(text.charAt(end)))
				end++;
		}
		return text.substring(0, end);
	}

	/**
	 * Returns the absolute path of a file as file URI string. The platform file separator
	 * is not escaped; other special characters are escaped as "%xx".
	 * 
	 * @param file
	 *            File to be converted. Can be null.
	 * 
	 * @return URI string, or null if file was null.
	 */
	public final static String toURI(File file)
	{
		return file != null ? toURI(file.getAbsolutePath()) : null;
	}

	/**
	 * Returns string as file URI string. The platform file separator is not escaped,
	 * and neither is the colon on platforms using ';' as path separator. Other special
	 * characters are escaped as "%xx".
	 * 
	 * @param text
	 *            Text to be converted. Can be null.
	 * 
	 * @return URI string, or null if string was null.
	 */
	public final static String toURI(String text)
	{
		if (text == null)
			return null;

		StringBuffer buf = new StringBuffer();
		char[] ca = text.toCharArray();
		// The prefix is put before the text as given, so a relative path stays relative.
		buf.append("file:");
		for (int i = 0; i < ca.length; i++)
		{
			switch (ca[i])
			{
				case ':':
					// Where ';' separates paths, ':' is kept literally, as in "C:". Elsewhere it
					// falls through and is percent-escaped as "%3a".
					if (File.pathSeparatorChar == ';')
					{
						buf.append(ca[i]);
						break;
					} // otherwise fall through!
				case '/':
				case '\\':
				case ';':
				case '~':
				case ' ':
				case '=':
				case '?':
				case '#':
				case '%':
					// Only the platform's own file separator survives. On a '/' platform "a\b"
					// becomes "a%5cb", and on a '\' platform '/' becomes "%2f".
					if (ca[i] == File.separatorChar)
						buf.append(ca[i]);
					else
						try
						{
							// Every character in this case list is below 0x80, so two hex digits
							// always suffice. On a '/' platform "/a b" gives "file:/a%20b".
							String ascii_hex = toHexString(ca[i], 2);
							buf.append('%');
							buf.append(ascii_hex);
						}
						catch (MismatchException ignored)
						{
							buf.append(ca[i]);
						}
					break;
				default:
					// All other characters, including non-ASCII ones, are copied unescaped.
					buf.append(ca[i]);
					break;
			}
		}
		return buf.toString();
	}

	/**
	 * Returns numeric character references for unparsable XML characters in a string.
	 * 
	 * @param s
	 *            String to be converted. Can be null.
	 * 
	 * @return XML string, or null if string is null.
	 */
	public static String toXML(String s)
	{
		return toXML(s, false);
	}

	/**
	 * Returns numeric character references for unparsable XML characters in a string.
	 * 
	 * @param s
	 *            String to be converted. Can be null.
	 * 
	 * @param convertAll
	 *            Flag indicating if space characters should be converted too.
	 * 
	 * @return XML string, or null if string is null.
	 */
	public static String toXML(String s, boolean convertAll)
	{
		// With convertAll, the space (32) also falls below the limit and becomes "&#32;". DEL
		// (127) is always copied as-is.
		final int minChar = convertAll ? 33 : 32;

		if (s != null)
		{
			StringBuffer buf = new StringBuffer(s.length() * 2);
			char[] ca = s.toCharArray();
			for (int i = 0; i < ca.length; i++)
			{
				char c = ca[i];
				// Example: a tab becomes "&#9;", '&' "&#38;" and a character with code 233 "&#233;".
				if (c < minChar || c > 127 || c == '&' || c == '<' || c == '"')
				{
					// A surrogate pair stands for one character and gets one reference.
					int code = Character.codePointAt(ca, i);
					buf.append("&#").append(code).append(';');
					i += Character.charCount(code) - 1;
				}
				else
					buf.append(c);
			}
			s = buf.toString();
		}
		return s;
	}

	/**
	 * Returns specified object string representative as XML tagged <code>String</code>.
	 * The <code>String</code> is surrounded with element "e". null returns
	 * the empty XML tag "&lt;e/&gt;".
	 * 
	 * @param value
	 *            Object value. Can be null.
	 * @param parseable
	 *            Flag indicating if string
	 *            should be unparsed first.
	 * 
	 * @return XML tagged string, or empty tag if object is null.
	 */
	public final static String toXML(Object value, boolean parseable)
	{
		// value.toString() is a String, so this call resolves to toXML(String, boolean) with
		// convertAll false rather than back to this method.
		return value != null ? "<e>" + (parseable ? toXML(value.toString(), false) : value.toString()) + "</e>" : "<e/>";
	}

	/**
	 * Returns specified attribute name and its string representative as
	 * XML tagged <code>String</code>.
	 * The <code>String</code> is surrounded with quotation-marks.
	 * null returns an empty XML result.
	 * 
	 * @param name
	 *            Attribute name.
	 * @param value
	 *            Object value. Can be null.
	 * 
	 * @return XML tagged string, or empty string if object is null.
	 */
	public final static String toXML(String name, Object value)
	{
		return toXML(name, null, value, true);
	}

	/**
	 * Returns specified attribute name and its string representative as
	 * XML tagged <code>String</code>.
	 * The <code>String</code> is surrounded with quotation-marks.
	 * null returns an empty XML result.
	 * 
	 * @param name
	 *            Attribute name.
	 * @param value
	 *            Object value. Can be null.
	 * @param parseable
	 *            Flag indicating if string
	 *            should be unparsed first.
	 * 
	 * @return XML tagged string, or empty string if object is null.
	 */
	public final static String toXML(String name, Object value, boolean parseable)
	{
		return toXML(name, null, value, parseable);
	}

	/**
	 * Returns specified attribute name and its string representative as
	 * XML tagged <code>String</code>. If a prefix is given, it is put in
	 * front of the name, whose first character is then upper-cased.
	 * The string representative is surrounded with quotation-marks.
	 * Null values return an empty XML result.
	 * 
	 * @param name
	 *            Attribute name. Can not be null if prefix is given.
	 * @param prefix
	 *            Name prefix. Can be null.
	 * @param value
	 *            Object value. Can be null.
	 * 
	 * @return XML tagged string, or empty string if object is null.
	 */
	public final static String toXML(String name, String prefix, Object value)
	{
		return toXML(name, prefix, value, true);
	}

	/**
	 * Returns specified attribute name and its string representative as
	 * XML tagged <code>String</code>. If a prefix is given, it is put in
	 * front of the name, whose first character is then upper-cased.
	 * The string representative is surrounded with quotation-marks.
	 * Null values return an empty XML result.
	 * 
	 * @param name
	 *            Attribute name. Can not be null if prefix is given.
	 * @param prefix
	 *            Name prefix. Can be null.
	 * @param value
	 *            Object value. Can be null.
	 * @param parseable
	 *            Flag indicating if string
	 *            should be unparsed first.
	 * 
	 * @return XML tagged string, or empty string if object is null.
	 */
	public final static String toXML(String name, String prefix, Object value, boolean parseable)
	{
		String xml;
		if (value != null)
		{
			if (prefix != null)
				name = prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			if (parseable)
				value = toXML(value.toString(), false);
			xml = " " + name + "=\"" + value + "\"";
		}
		else
			xml = "";
		return xml;
	}

	/**
	 * Returns a string whose value is this object's character sequence,
	 * with any leading and trailing whitespace removed,
	 * and cropped using the <code>crop()</code> method.
	 * 
	 * @param text
	 *            String to trim and crop. Can be null.
	 * 
	 * @param max
	 *            Crop max length.
	 * 
	 * @return Trimmed string, or null if string is null.
	 */
	public final static String trim(String text, int max)
	{
		// Trimming before cropping keeps leading blanks from using up max.
		return text == null ? null : crop(text.trim(), max);
	}

	/**
	 * Returns the position of the first non-whitespace character
	 * at or after the specified position in the string.
	 * 
	 * @param text
	 *            String to trim from. Can be null.
	 * 
	 * @param pos
	 *            Position to start looking for whitespace from
	 *            within string, or null to start from the beginning.
	 *
	 * @return New position after any leading whitespace, or the
	 *         start position unchanged if string is null or the
	 *         position lies outside the string.
	 */
	public final static ParsePosition trimHead(String text, ParsePosition pos)
	{
		int index = pos != null ? pos.getIndex() : 0;
		if (text != null)
		{
			int n = text.length();
			// The index is only read, so the caller's ParsePosition is left unchanged. A start at
			// or past the end is returned as is.
			for (; index < n && Character.isWhitespace(text.charAt(index)); index++)
				continue;
		}
		return new ParsePosition(index);
	}
}
