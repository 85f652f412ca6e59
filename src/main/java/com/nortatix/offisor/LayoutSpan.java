/*
 * Serializable holder of public fields: a label, column and row spans, start and end indices,
 * flags and a kind.
 */
package com.nortatix.offisor;

import java.io.Serializable;

public class LayoutSpan implements Serializable {

	public String label; 
	public int columnSpan;
	public int rowSpan;
	public int startIndex;
	public int endIndex;
	public int flags;
	public int kind;
	}
