package com.nortatix.ms.doc;

import java.util.Arrays;

import org.apache.poi.hwpf.model.ListData;
import org.apache.poi.hwpf.model.ListLevel;

/**
 * A Word list definition (LST): its levels, and the numbers that its paragraphs have reached, so
 * that each paragraph gets its label in document order.
 */
public class List
{
    /** The list id (lsid). */
    public final int id;

    public final ListLevel[] levels;

    /** The number each level has reached; Integer.MIN_VALUE before its first paragraph. */
    private final int[] numbers;

    public List(final ListData data)
    {
        id = data.getLsid();
        levels = data.getLevels();
        numbers = new int[levels.length];
        Arrays.fill(numbers, Integer.MIN_VALUE);
    }

    public ListLevel getLevel(final int level)
    {
        return levels[Math.max(0, Math.min(level, levels.length - 1))];
    }

    /**
     * Whether paragraphs at the level show a label at all (outline lists carry levels with no
     * number text).
     */
    public boolean isLabelled(final int level)
    {
        final String text = getLevel(level).getNumberText();
        return text != null && text.length() > 0;
    }

    /**
     * Counts one more paragraph at the level, restarting the levels below it, and returns its
     * label: the level's number text with each level placeholder (characters 0 to 8) replaced by
     * that level's number in its format.
     */
    public String nextLabel(final int level)
    {
        final int l = Math.max(0, Math.min(level, levels.length - 1));
        numbers[l] = numbers[l] == Integer.MIN_VALUE ? getLevel(l).getStartAt() : numbers[l] + 1;
        for (int i = l + 1; i < numbers.length; i++)
            numbers[i] = Integer.MIN_VALUE;

        final String text = getLevel(l).getNumberText();
        final StringBuilder label = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++)
        {
            final char c = text.charAt(i);
            if (c < 9 && c < levels.length)
            {
                final int n = numbers[c] == Integer.MIN_VALUE ? getLevel(c).getStartAt() : numbers[c];
                label.append(format(n, getLevel(c).getNumberFormat()));
            }
            else
                label.append(symbol(c));
        }
        return label.toString();
    }

    /**
     * The name of a level's number format (nfc), as list styles are written.
     */
    public static String formatName(final int nfc)
    {
        switch (nfc)
        {
        case 0: return "decimal";
        case 1: return "upperRoman";
        case 2: return "lowerRoman";
        case 3: return "upperLetter";
        case 4: return "lowerLetter";
        case 23: return "bullet";
        case 255: return "none";
        default: return "decimal";
        }
    }

    public static String format(final int n, final int nfc)
    {
        switch (nfc)
        {
        case 1: return roman(n).toUpperCase();
        case 2: return roman(n);
        case 3: return letter(n).toUpperCase();
        case 4: return letter(n);
        case 255: return "";
        default: return Integer.toString(n);
        }
    }

    private static String roman(int n)
    {
        final String[] r = {"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};
        final int[] v = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        final StringBuilder b = new StringBuilder();
        for (int i = 0; i < v.length; i++)
            for (; n >= v[i]; n -= v[i])
                b.append(r[i]);
        return b.toString();
    }

    /** a..z, then aa..zz, as Word counts letters. */
    private static String letter(final int n)
    {
        if (n <= 0)
            return "";
        final StringBuilder b = new StringBuilder();
        for (int i = 0; i <= (n - 1) / 26; i++)
            b.append((char) ('a' + (n - 1) % 26));
        return b.toString();
    }

    /**
     * Characters of symbol fonts sit in the private area (U+F0xx): their bullet becomes the
     * Unicode one, and the others their byte.
     */
    public static char symbol(final char c)
    {
        if (c < 0xf000 || c > 0xf0ff)
            return c;
        return c == 0xf0b7 ? '\u2022' : (char) (c & 0xff);
    }
}
