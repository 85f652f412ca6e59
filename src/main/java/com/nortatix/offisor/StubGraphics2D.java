/*
 * Graphics2D that renders nothing but keeps clip, font, stroke and transform state, so drawing
 * code can run against it while only that state changes. Drawing methods do nothing, image draws
 * report completion, and most other getters return null. The transform is held privately and
 * handed out only as a copy.
 */
package com.nortatix.offisor;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

public class
StubGraphics2D
extends Graphics2D
implements WidthProvider
{
	private Shape				clip;
	private Color				color;
	private Font				font;
	private Stroke				stroke;
	/**
	 * Current transform; rotate, scale, shear, translate and transform compose onto it in place.
	 * E.g. translate(10, 20) then scale(2, 2) maps point (1, 1) to (12, 22), since later calls
	 * apply to coordinates first.
	 */
	private AffineTransform		transform;
	
	public
	StubGraphics2D()
	{
		// Starts as identity; other methods only modify it or replace it with a copy, so it is set
		// from construction on.
		transform = new AffineTransform();
	}
	
	public void	dispose() {}
	
	public void	drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {}

	public void	drawLine(int x1, int y1, int x2, int y2) {}

	/**
	 * True tells callers the image is fully drawn, so they never wait on the observer.
	 */
	public boolean
	drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer)
	{
		return true;
	}
	
	public void	drawOval(int x, int y, int width, int height) {}

	public void	drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {}

	public void	drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {}

	public void	drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {}

	public void	fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {}

	public void	fillOval(int x, int y, int width, int height) {}

	public void	fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {}

	public void	fillRect(int x, int y, int width, int height) {}

	public void	fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {}

	/**
	 * Returns the stored shape itself, so a caller that changes a mutable clip such as a Rectangle
	 * changes this object's clip.
	 */
	public Shape
	getClip() { return clip; }

	public Rectangle
	getClipBounds()
	{
		// Returns null until a clip has been set.
		return clip == null ? null : clip.getBounds();
	}

	public Color
	getColor() { return color; }

	public Font
	getFont() { return font; }

	/**
	 * Returns null, so callers measuring text with this object must handle a null FontMetrics.
	 */
	public FontMetrics
	getFontMetrics(Font f) { return null; }

	public void
	setClip(int x, int y, int width, int height)
	{
		// Replaces any earlier clip outright, unlike clipRect, which intersects.
		clip = new Rectangle(x, y, width, height);
	}

	public void
	setClip(Shape clip)
	{
		this.clip = clip;
	}

	public void	setFont(Font font)
	{
		this.font = font;
	}

	public void	translate(int x, int y) { transform.translate(x, y); }

	public void	addRenderingHints(Map hints) {}

	public void	clearRect(int x, int y, int width, int height) {}

	public void	clip(Shape s)
	{
		// A null argument clears the clip, and with no current clip s is taken as is; otherwise
		// the shapes intersect as Areas. E.g. clip (0, 0, 100, 100) then clipRect(50, 50, 100,
		// 100) leaves bounds (50, 50, 50, 50).
		if (clip == null || s == null)
			clip = s;
		else
		{
			Area area = new Area(clip);
			area.intersect(new Area(s));
			clip = area;
		}
	}

	public void	clipRect(int x, int y, int width, int height) { clip(new Rectangle(x, y, width, height)); }

	public void	copyArea(int x, int y, int width, int height, int dx, int dy) {}

	/**
	 * The new object starts with an identity transform and no clip, font or stroke; nothing is
	 * copied from this one.
	 */
	public Graphics	create() { return new StubGraphics2D(); }
	public void	draw(Shape s) {}

	public void	drawGlyphVector(GlyphVector g, float x, float y) {}

	public boolean
	drawImage(Image img, int x, int y, ImageObserver observer)
	{
		return true;
	}
	
	public boolean
	drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer)
	{
		return true;
	}
	
	public boolean
	drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
	{
		return true;
	}
	
	public boolean
	drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer)
	{
		return true;
	}
	
	public boolean
	drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer)
	{
		return true;
	}
	
	public boolean
	drawImage(Image img, AffineTransform xform, ImageObserver observer)
	{
		return true;
	}
	
	public void	drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {}

	public void	drawRenderableImage(RenderableImage img, AffineTransform xform) {}

	public void drawRenderedImage(RenderedImage img, AffineTransform xform)
	{
	}

	public void	drawString(AttributedCharacterIterator iterator, float x, float y) {}

	public void	drawString(String s, float x, float y) {}

	public void	drawString(AttributedCharacterIterator iterator, int x, int y) {}

	public void	drawString(String str, int x, int y) {}

	public void	fill(Shape s) {}

	public Color	getBackground() { return null; }

	public Composite
	getComposite() { return null; }

	public GraphicsConfiguration
	getDeviceConfiguration() { return null; }

	public FontRenderContext
	getFontRenderContext() { return null; }

	public Paint
	getPaint() { return null; }

	public Object
	getRenderingHint(RenderingHints.Key hintKey) { return null; }

	public RenderingHints
	getRenderingHints() { return null; }

	public Stroke
	getStroke() { return stroke; }

	/**
	 * A copy, so callers that modify the result leave this object's transform unchanged.
	 */
	public AffineTransform
	getTransform() { return new AffineTransform(transform); }

	/**
	 * Never reports a hit, whatever the shapes.
	 */
	public boolean
	hit(Rectangle rect, Shape s, boolean onStroke) { return false; }

	public void
	rotate(double theta) { transform.rotate(theta); }

	public void
	rotate(double theta, double x, double y)
	{
		transform.rotate(theta, x, y);
	}
	
	public void
	scale(double sx, double sy)
	{
		transform.scale(sx, sy);
	}
	
	public void	setBackground(Color color) {}

	public void	setColor(Color color) {}

	public void	setComposite(Composite comp) {}

	public void	setPaint(Paint paint) {}

	public void	setPaintMode() {}

	public void	setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {}

	public void	setRenderingHints(Map hints) {}

	/**
	 * Stored as given and returned by getStroke; a null stroke is kept too.
	 */
	public void	setStroke(Stroke s)
	{
		this.stroke = s;
	}

	public void	setTransform(AffineTransform xform)
	{
		// Stores a copy, so later rotate, scale, shear, translate and transform calls leave the
		// caller's AffineTransform as it is.
		this.transform = new AffineTransform(xform);
	}

	public void	setXORMode(Color c1) {}

	public void
	shear(double shx, double shy)
	{
		transform.shear(shx, shy);
	}

	public void
	transform(AffineTransform xform)
	{
		// Concatenation applies xform to coordinates before the existing transform, as
		// Graphics2D.transform specifies.
		transform.concatenate(xform);
	}

	public void
	translate(double tx, double ty)
	{
		transform.translate(tx, ty);
	}
}
