package com.nortatix.offisor;

import java.awt.image.RenderedImage;

/**
 * Base of the visitors that walk over the pixels of an image.
 */
public abstract class IndexedImageFilter
{
	/**
	 * The ARGB colour the filter works with.
	 */
	public int argb;

	public IndexedImageFilter()
	{
	}

	public IndexedImageFilter(int argb)
	{
		this.argb = argb;
	}

	public abstract void visitImage(RenderedImage image);
}
