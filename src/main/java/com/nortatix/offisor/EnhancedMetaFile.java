/*
 * Reads the fixed header of an enhanced metafile stream into the bounds, record count and handle
 * count inherited from MetaFile, and draws a gray labelled box in place of real rendering.
 */
package com.nortatix.offisor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.io.Writer;
import java.util.ArrayList;

public class
EnhancedMetaFile
extends MetaFile
{
	private static int		SIGNATURE		= 0x464D4520;	// " EMF"

	public
	EnhancedMetaFile(
		DataInputStream		in,
		Writer					progressWriter,
		Number					progressSeconds,
		Number					maxSeconds
	)
	throws IOException
	{
		super(in, progressWriter, progressSeconds, maxSeconds);
	}
	
	public void
	drawPlaceholder(Graphics2D g, Rectangle2D bounds, double scale)
	{
		g.setPaint(Color.GRAY);
		g.fill(bounds);
		
		g.setColor(Color.BLACK);
		// The string starts at the center point, so the label sits right of and above the middle
		// rather than centered on it.
		g.drawString("EMF", (float)bounds.getCenterX(), (float)bounds.getCenterY());
	}
	
	/**
	 * Fields are consumed in a fixed order, and each unneeded one is still read to keep the stream
	 * aligned; records is reset to an empty list, only the first rectangle, the record count and
	 * the handle count are kept, and a mismatched signature stops reading with
	 * StreamCorruptedException.
	 */
	public void
	readHeader(DataInputStream in)
	throws IOException
	{
		records = new ArrayList(20);
		readInt(in);
		readInt(in);
		bounds = readRectangle(in);
		readRectangle(in);
		if (readInt(in) != SIGNATURE)
		{
			throw new StreamCorruptedException("EnhancedMetaFile:read:Invalid stream signature");
		}
		readInt(in);
		readInt(in);
		recordCount = readInt(in);
		handleCount = readShort(in);
		readShort(in);
		readInt(in);
		readInt(in);
		readInt(in);
		readDimension(in);
		readDimension(in);
	}
	
	public Dimension
	readDimension(DataInputStream in)
	throws IOException
	{
		int			width, height;
		
		width = readInt(in);
		height = readInt(in);
		return new Dimension(width, height);
	}
	
	/**
	 * Reads four ints as left, top, right, bottom edges.
	 */
	public Rectangle
	readRectangle(DataInputStream in)
	throws IOException
	{
		int				x, y, width, height;

		x = readInt(in);
		y = readInt(in);
		// E.g. edges 10, 20, 110, 70 give x 10, y 20, width 100, height 50.
		width = readInt(in) - x;
		height = readInt(in) - y;
		return new Rectangle(x, y, width, height);
	}
}
