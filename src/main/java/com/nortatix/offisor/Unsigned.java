package com.nortatix.offisor;

/**
 * Java does not have unsigned types.
 */
public class Unsigned
{
    /**
     * Returns the unsigned value of a byte.
     */
    public static short unsignedByte(byte b)
    {
        if (b >= 0) return b;
        // b = -1 gives 256 - 1 = 255, and b = -128 gives 128.
        return (short) (256 - (-b));
    } // unsignedByte(byte)

    /**
     * Returns the unsigned value of a char.
     */
    public static int unsignedChar(char ch)
    {
        // char is unsigned in Java, so this branch is always taken.
        if (ch >= 0) return ch;
        return (65536 - (-ch));

    } // unsignedChar(char)

    /**
     * Returns the unsigned value of a short.
     */
    public static int unsignedShort(short sh)
    {
        if (sh >= 0) return sh;
        // sh = -1 gives 65535.
        return (65536 - (-sh));
    } // unsignedShort(short)

    /**
     * Returns the unsigned value of an int.
     */
    public static long unsignedInt(int in)
    {
        if (in >= 0) return in;
        // ~in equals -in - 1, so in = -1 gives 4294967295 and Integer.MIN_VALUE gives 2147483648.
        return (4294967295L - ~in);
    } // unsignedInt(int)
} // Unsigned
