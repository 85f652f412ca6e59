/*
 * Four int mode values, 0 through 3, added to the Emptiable type.
 */
package com.nortatix.offisor;

public interface ModeConstants
extends Emptiable
{

	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
}
