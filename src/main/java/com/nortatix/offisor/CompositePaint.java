/*
 * Declares a Paint built from two Paints, plus a reverse CompositePaint.
 */
package com.nortatix.offisor;

import java.awt.Paint;

public interface CompositePaint
extends Paint
{

	public abstract Paint getFirstPaint();

	public abstract Paint getSecondPaint();

	public abstract CompositePaint reverse();
}
