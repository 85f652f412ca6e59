/*
 * Shared separator strings and single-character codes that implementing classes can reference
 * without qualification.
 */
package com.nortatix.offisor;

public interface FormatConstants {

public static final String SEPARATOR_DASH = "-";
public static final String SEPARATOR_DOT = ".";

public static final char CODE_D = 'd';
public static final char CODE_E = 'e';
public static final char CODE_F = 'f';
public static final char CODE_H = 'h';
public static final char CODE_I = 'i';
public static final char CODE_L = 'l';
public static final char CODE_O = 'o';
public static final char CODE_S = 's';
public static final char CODE_P = 'p';
public static final char CODE_V = 'v';
public static final char CODE_W = 'w';
/**
 * CODE_UPPER_D differs from CODE_D only in case, so matching against these codes has to stay
 * case-sensitive.
 */
public static final char CODE_UPPER_C = 'C';
public static final char CODE_UPPER_D = 'D';

}
