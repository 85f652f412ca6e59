/*
 * Declares one finish operation with no arguments or result.
 */
package com.nortatix.offisor;

public interface Finishable
{

	public abstract void finish();
}
