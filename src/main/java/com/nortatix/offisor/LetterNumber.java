package com.nortatix.offisor;

/**
 * This Letter number implementation accounts for parsing and generating Excel style letters
 */
public class LetterNumber extends AbstractIntNumber {
	// The number of letters that a set of letters has
	private static final int LETTERS_PER_CYCLE = 26;

	private static final int ASCII_A = (int)'A';
	private static final int ASCII_Z = (int)'Z';

	public static final int MIN_NUMBER = 1;
	public static final int MAX_NUMBER = Integer.MAX_VALUE;

	public LetterNumber(int value) {
		super(value);
	}

	public LetterNumber(String value) throws NumberFormatException {
		super(parseLetter(value));
	}

	/**
	 * Parses a literal value into our internal format.
	 */
	public int parseValue(String value) throws NumberFormatException {
		return parseLetter(value);
	}

	/**
	 * Clones this object.
	 */
	public Object clone() {
		// Copies only the numeric value.
		return new LetterNumber(value);
	}

	/**
	 * Converts this object to a string.
	 */
	public String toString() {
		return toLetters(value);
	}

	/**
	 * Gets the letter string representation associated with the specified integer.
	 * 
	 * @param value A positive index to get a letter representation of.
	 * @return The String letter representation associated with the numeric index.
	 * 
	 */  
	public static String toLetters(int value) {
		// Subtract one from the value to get a zero based index into the letters,
		// which is how we have setup our pseudo-base-26 system.
		if (value >= MIN_NUMBER) {
			// Each cycle repeats one letter: 1 gives "A", 26 "Z", 27 "AA", 28 "BB", 53 "AAA". The
			// result is (value - 1) / 26 + 1 letters long. Values below 1 come back as plain
			// digits, e.g. 0 gives "0".
			value--;
			int rem = value % LETTERS_PER_CYCLE;
			int rep = value / LETTERS_PER_CYCLE;

			StringBuffer ret = new StringBuffer();
			char letter = (char)(ASCII_A + rem);
			int count = rep;
			// Appends rep + 1 copies, since the post-decrement still lets count 0 through.
			while (count-- >= 0)
				ret.append(letter);

			return ret.toString();
		} else
			return "" + value;
	}

	/**
	 * Gets the letter string associated with the specified integer.
	 * 
	 * @param value A nonnegative index to get a letter representation of.
	 * @param lowercase Indicates whether lowercase letters should be used.
	 * @return The String letter representation associated with the numeric index.
	 * 
	 */
	public static String toLetters(int value, boolean lowercase) {
		String ret = toLetters(value);
		if (lowercase) {
			ret = ret.toLowerCase();
		}
		return ret;
	}

	/**
	 * Gets the integer associated with the specified letter string.
	 * 
	 * @param letter A String letter representation. Case is ignored.
	 * @return The numeric index associated with the letters.
	 * 
	 */
	public static int parseLetter(String letter) throws NumberFormatException {
		if (letter == null) {
			throw new NumberFormatException("LetterNumber:parseLetter:" + "Invalid null Letter number string");
		}

		// Numeric text wins: "28" parses to 28, and "-3" to -3, without reaching the letter rules.
		letter = letter.trim();
		try {
			// If we're passed a number, it's a number, not an infinite number of letters.
			return Integer.parseInt(letter);
		} catch (NumberFormatException ignore) {
			// do nothing
		}

		String upper = letter.toUpperCase();
		int len = upper.length();
		if (len == 0)
			throw new NumberFormatException("LetterNumber:parseLetter:" + "Invalid empty Letter number string");

		// After uppercasing, the first character must be A to Z, and every other one must repeat
		// it, so "AB" is rejected.
		char c = upper.charAt(0);
		if (c < 'A' || c > 'Z')
			throw new NumberFormatException(
				"LetterNumber:parseLetter:" + "Invalid Letter number string:" + letter);

		// Verify the rest of the letters are repeats of the first one.
		for (int i = 1; i < len; i++)
			if (upper.charAt(i) != c)
				throw new NumberFormatException(
					"LetterNumber:parseLetter:" + "Invalid Letter number string:" + letter);

		// Inverse of toLetters: "bb" gives 1 + 1 + 26 = 28.
		return 1 + (c - ASCII_A) + ((len - 1) * LETTERS_PER_CYCLE);
	}
}
