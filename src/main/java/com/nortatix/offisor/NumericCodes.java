/*
 * Short constants whose names spell their values: NONE is -1, then ZERO through EIGHT, then 94,
 * 98, 99, 100 and 102.
 */
package com.nortatix.offisor;

public interface NumericCodes
{

	/**
	 * The only negative code; all the rest are zero or positive.
	 */
	public static final short NONE = -1;
	public static final short ZERO = 0;
	public static final short ONE = 1;
	public static final short TWO = 2;
	public static final short THREE = 3;
	public static final short FOUR = 4;
	public static final short FIVE = 5;
	public static final short SIX = 6;
	public static final short SEVEN = 7;
	public static final short EIGHT = 8;
	public static final short NINETY_FOUR = 94;
	public static final short NINETY_EIGHT = 98;
	public static final short NINETY_NINE = 99;
	public static final short ONE_HUNDRED = 100;
	public static final short ONE_HUNDRED_TWO = 102;
}
