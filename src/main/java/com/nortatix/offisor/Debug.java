package com.nortatix.offisor;

/**
 * Debugging switch of the program, the system property "com.nortatix.debug".
 */
public class Debug
{
    public static boolean isEnabled()
    {
        return Boolean.getBoolean("com.nortatix.debug");
    }
}
