package com.nortatix.offisor;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This purpose of this class is to wrap all the logic required for correctly laying out text within
 * a text box.  This class takes care of sizing, scaling, etc. based on the box size.  It also
 * takes care of text size, alignment, and other layout attributes using the alignment attributes
 * defined in <code>RenderAttributes</code>
 *
 */
public class TextBox {
	/** Bounds construction types. */
	public static final int DEFAULT_BOUNDS = 0;
	/**
	 * These values select the measuring strategy in measure. Unknown values fall back to string
	 * bounds.
	 */
	public static final int LOGICAL_BOUNDS = 1;
	public static final int VISUAL_BOUNDS = 2;
	public static final int CENTER_MEDIAN = 3;
	public static final int TOP_MEDIAN = 4;
	public static final int BOTTOM_MEDIAN = 5;


	/**
	 * Text box with particular font properties.
	 */
	public TextBox(Font font, FontRenderContext frc, float width, float height, float rotation,
		float scaleX, float scaleY, int boundsType) {
		// Only the font and the render context are required. The text may be null and is laid out
		// as an empty box.
		if (font == null || frc == null) {
			throw new IllegalArgumentException("Font and frc are mandatory:\n" + "font = " + font + "\n" + "frc = " + frc);
		}
		this.font = font;
		this.frc = frc;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.boundsType = boundsType;
	}

	/** Constructs a textbox item with the given text. */
	public TextBox(Font font, FontRenderContext frc, float width, float height, float rotation,
		float scaleX, float scaleY, int boundsType, String text) {
		this(font, frc, width, height, rotation, scaleX, scaleY, boundsType);
		this.text = text;
	}

	public TextBox(String text, Font font, FontRenderContext frc, float width, float height,
		float rotation, float scaleX, float scaleY, int boundsType) {
		this(font, frc, width, height, rotation, scaleX, scaleY, boundsType, text);
	}

	/** Positions the content of the textbox for subsequent rendering. */
	public void layout() {
		// Null text or font gives a zero rectangle at the origin, so the transforms below still
		// have bounds to work on.
		textBounds = measureLines(text, font, frc, boundsType);
		if (textBounds == null) {
			textBounds = new Rectangle2D.Double(0, 0, 0, 0);
		}

		// Calculates the text bounds in the neutral matrix.
		AffineTransform tr = AffineTransform.getRotateInstance(-rotation);
		tr.scale(scaleX, scaleY);
		tr.translate(-textBounds.getCenterX(), -textBounds.getCenterY());
		rotatedBounds = tr.createTransformedShape(textBounds).getBounds2D();

		// Scales the text to fit the box.
		float bw = (float)rotatedBounds.getWidth();
		float bh = (float)rotatedBounds.getHeight();
		// A width or height below 1 means unconstrained: the box takes the text's own size on that
		// axis.
		if (width < 1 || autoWidth) {
			width = bw;
			autoWidth = true;
		}
		if (height < 1 || autoHeight) {
			height = bh;
			autoHeight = true;
		}
		// Example: box 100 wide, text 250 wide gives sx 0.4. The smaller of sx and sy is used so
		// both axes fit.
		float sx = width < bw ? width / bw : 1f;
		float sy = height < bh ? height / bh : 1f;
		float f = Math.min(sx, sy);

		// Invalid fonts are not downscaled.
		boolean validState = true;
		// A Validatable font that reports itself invalid keeps its size even if the text
		// overflows.
		if (font instanceof Validatable) {
			validState = ((Validatable)font).isValid();
		}
		if (!validState || f >= 1) {
			derivedFont = font;
			fitScale = 1;
		} else {
			// The extra 0.9 leaves slack. A 20pt font with f 0.4 becomes 7.2pt. The bounds are
			// re-measured with that font rather than scaled.
			derivedFont = font.deriveFont(font.getSize2D() * f * 0.9f);
			textBounds = measureLines(text, derivedFont, frc, boundsType);
			rotatedBounds = tr.createTransformedShape(textBounds).getBounds2D();
			bw = (float)rotatedBounds.getWidth();
			bh = (float)rotatedBounds.getHeight();
			// The comparisons are reversed from above: fitScale is now at least 1 and grows the
			// smaller text back up. Example: box 100, text 90 gives 1.11.
			sx = width > bw && bw > 0 ? width / bw : 1f;
			sy = height > bh && bh > 0 ? height / bh : 1f;
			fitScale = Math.min(sx, sy);
		}
	}

	/**
	 * Paints the content of the textBox into the specified Graphics2D.<br>
	 * The transform of the Graphics2D is restored on exit.<br>
	 * Alignment position & containment are applied in this place.
	 */
	public void draw(Graphics2D g2d, Paint textPaint, Paint backPaint, float xorign, float yorigin,
		int alignAttr, int lineAttr) {
		// Calculate the orientation of the text box.
		if (derivedFont == null) {
			// Setters clear derivedFont, and that triggers a fresh layout here.
			layout();
		}

		// Calculates where to draw the text based on the selected alignment attributes.
		float actualWidth = fitScale * (float)rotatedBounds.getWidth();
		float boxOrigX = 0f;
		// Position 1 puts the text's left edge at xorign, and 2 puts its right edge at xorign +
		// width. Any other value centers it.
		switch (RenderAttributes.getPosition(alignAttr)) {
			case 1 :
				boxOrigX = (actualWidth - width) / 2f;
				break;
			case 2 :
				boxOrigX = (width - actualWidth) / 2f;
				break;
		}
		float actualHeight = fitScale * (float)rotatedBounds.getHeight();
		float boxOrigY = 0f;
		// With y growing downward, containment 4 puts the bottom edge at yorigin + height and 8
		// the top edge at yorigin. Other values center it.
		switch (RenderAttributes.getContainment(alignAttr)) {
			case 4 :
				boxOrigY = (height - actualHeight) / 2f;
				break;
			case 8 :
				boxOrigY = (actualHeight - height) / 2f;
				break;
		}

		AffineTransform tr = g2d.getTransform();
		g2d.setFont(derivedFont);
		// Order matters. Applied to the text, these run last to first: center the text on the
		// origin, fit, scale, rotate, then move it to the box center.
		g2d.translate(xorign + width / 2 + boxOrigX, yorigin + height / 2 + boxOrigY);
		g2d.rotate(rotation);
		g2d.scale(scaleX, scaleY);
		g2d.scale(fitScale, fitScale);
		g2d.translate(-textBounds.getCenterX(), -textBounds.getCenterY());
		// The background fills textBounds, which includes measure's one-unit margin.
		if (backPaint != null) {
			Paint op = g2d.getPaint();
			g2d.setPaint(backPaint);
			g2d.fill(textBounds);
			g2d.setPaint(op);
		}
		// A null textPaint leaves the Graphics2D's own paint in use.
		if (textPaint != null) {
			g2d.setPaint(textPaint);
		}

		String toRender = text;
		float x;
		float baseline = 0;
		int lineAlign = RenderAttributes.getPosition(lineAttr);
		float bboxWidth = (float)textBounds.getWidth();
		// Lines are split on '\n'. A trailing newline yields a final empty line.
		while (toRender != null) {
			int idx = toRender.indexOf('\n');
			String l = null;
			if (idx < 0) {
				l = toRender;
				toRender = null;
			} else {
				l = toRender.substring(0, idx);
				toRender = toRender.substring(idx + 1);
			}

			// Line alignment 1 is left, 2 is right, anything else is centered.
			if (lineAlign == 1) {
				x = 0;
			} else {
				// Left-aligned lines skip measuring.
				float lineWidth = (float)measure(l, derivedFont, frc, boundsType).getWidth();
				if (lineAlign == 2) {
					x = (bboxWidth - lineWidth);
				} else {
					x = (bboxWidth - lineWidth) / 2f;
				}
			}

			// The first baseline sits at y 0 in text space. Later ones are truncated to whole
			// units.
			g2d.drawString(l, x, (int)baseline);
			// Each line advances by its own line height, the same step measureLines uses.
			baseline += derivedFont.getLineMetrics(l, frc).getHeight();
		}

		g2d.setTransform(tr);
	}

	/**
	 * Draws the specified text into the graphics object using the previously specified attributes.
	 */
	public void drawText(Graphics2D g2d, Paint textPaint, Paint backPaint, float xorign,
		float yorigin, int alignment, int pa, String text) {
		// setText clears derivedFont, so each call lays out again.
		setText(text);
		draw(g2d, textPaint, backPaint, xorign, yorigin, alignment, pa);
	}

	/**
	 * Returns the font actually used to render the text. If the text is too big to fit in the
	 * required space, this is a smaller version of the source font.
	 *
	 * @return The font used to render the text.
	 */
	public Font getFont() {
		if (derivedFont == null) {
			layout();
		}
		return derivedFont;
	}

	/**
	 * Returns the height in which we render the text.
	 */
	public float getHeight() {
		// After layout a height below 1 has been replaced by the text's height. getWidth does the
		// same for width.
		if (derivedFont == null) {
			layout();
		}
		return height;
	}

	/** Returns the text rendered into this item. */
	public String getText() {
		return text;
	}

	/**
	 * Returns the width in which we render the text.
	 */
	public float getWidth() {
		if (derivedFont == null) {
			layout();
		}
		return width;
	}

	/** Indicates the new font used to layout the text. */
	public void setFont(Font f) {
		font = f;
		// Clearing derivedFont marks the layout stale. Anything else that changes layout must
		// clear it too.
		derivedFont = null;
	}

	/** Sets the bounding box in which the text gets rendered. */
	public void setSize(float w, float h) {
		width = w;
		height = h;
		autoWidth = false;
		autoHeight = false;
		derivedFont = null;
	}

	/** Replaces the contents of the panel by a new content. */
	public void setText(String s) {
		text = s;
		derivedFont = null;
	}

	/** The bounds of the text in the neutral matrix. */
	public Rectangle2D textBounds;
	public float width, height;
	/** True when width or height was taken from the text's own size by layout. */
	private boolean autoWidth, autoHeight;
	public float scaleX, scaleY, rotation;

	/** the bounds of the renderization WITH THE ROTATION APPLIED! */
	public Rectangle2D rotatedBounds;

	/** The font required to fit the available space, if appropriate. */
	public Font derivedFont, font;
	/** Font render context */
	public FontRenderContext frc;
	/** Additional scaling performed to fit the text into the box. */
	public float fitScale;
	/** The text to paint. */
	public String text;
	/**
	 * The bounds construction type, which should be one of {@link #DEFAULT_BOUNDS}, {@link #LOGICAL_BOUNDS},
	 * {@link #VISUAL_BOUNDS}, {@link #CENTER_MEDIAN}, {@link #TOP_MEDIAN}, {@link #BOTTOM_MEDIAN}.
	 */
	public int boundsType = 0;

	/**
	 * This method returns a union of two existing rectangles. If one of them is null, then the other
	 * is returned. If both are null, then null is returned. If both are non-null, then one is
	 * returned after adding the contents of the other rectangle.
	 */
	public static Rectangle2D union(Rectangle2D box1, Rectangle2D box2) {
		// When both boxes are given, box1 is grown in place and returned. When only box2 is given,
		// a copy of it is returned.
		Rectangle2D b;
		if (box1 == null) {
			if (box2 == null) {
				b = null;
			} else {
				b = new Rectangle2D.Double(box2.getX(), box2.getY(), box2.getWidth(), box2.getHeight());
			}
		} else {
			if (box2 == null) {
				b = box1;
			} else {
				box1.add(box2);
				b = box1;
			}
		}
		return b;
	}

	/**
	 * Calculates the bounds of a line of text, with a margin of one unit on each side. Returns
	 * null if the line or the font is null.
	 */
	public static Rectangle2D measure(String line, Font font, FontRenderContext frc, int boundsType) {
		Rectangle2D lb;
		if (line == null || font == null) {
			lb = null;
		} else {
			// A font below 1 point or an empty line gives a zero rectangle at the origin without
			// the margin.
			if (font.getSize2D() < 1 || line.length() == 0) {
				lb = new Rectangle2D.Double(0, 0, 0, 0);
			} else {
				switch (boundsType) {
					case DEFAULT_BOUNDS : {
						lb = font.getStringBounds(line, frc);
						break;
					}
					case LOGICAL_BOUNDS : {
						GlyphVector gv = font.createGlyphVector(frc, line);
						lb = gv.getLogicalBounds();
						break;
					}
					case VISUAL_BOUNDS : {
						GlyphVector gv = font.createGlyphVector(frc, line);
						lb = gv.getVisualBounds();
						break;
					}
					case BOTTOM_MEDIAN :
					case TOP_MEDIAN :
					case CENTER_MEDIAN : {
						// Uses the median, smallest or largest glyph height as the height of the
						// visual bounds, depending on the bounds type.
						GlyphVector gv = font.createGlyphVector(frc, line);
						Rectangle2D vb = gv.getVisualBounds();

						List heights = new ArrayList();
						for (int i = 0; i < gv.getNumGlyphs(); i++) {
							GlyphMetrics gm = gv.getGlyphMetrics(i);
							if (!gm.isWhitespace()) {
								double h = gm.getBounds2D().getHeight();
								heights.add(new Double(h));
							}
						}
						// Picks up the height value.
						Collections.sort(heights);
						// Heights are sorted ascending. For [5, 7, 9, 12], CENTER_MEDIAN takes 9,
						// BOTTOM_MEDIAN 12 and TOP_MEDIAN 5.
						int idx = 0;
						if (boundsType == CENTER_MEDIAN)
							idx = heights.size() / 2;
						else if (boundsType == BOTTOM_MEDIAN)
							idx = heights.size() - 1;

						double llh = vb.getHeight();
						// If every glyph is whitespace the list is empty, and the visual bounds
						// height is kept.
						try {
							llh = ((Double)heights.get(idx)).doubleValue();
						} catch (Exception e) {
							// do nothing
						}

						// Only the height is replaced. The x, y and width of the visual bounds
						// stay.
						lb = new Rectangle2D.Double(vb.getX(), vb.getY(), vb.getWidth(), llh);
						break;
					}
					default : {
						lb = font.getStringBounds(line, frc);
						break;
					}
				}
				// One unit of margin on each side: 40x12 at (0, -10) becomes 42x14 at (-1, -11).
				lb.setRect(lb.getX() - 1, lb.getY() - 1, lb.getWidth() + 2, lb.getHeight() + 2);
			}
		}
		return lb;
	}

	/**
	 * Adds the bounds of a single line of text to the given box, which may be null.
	 */
	public static Rectangle2D measureInto(String line, Font font, FontRenderContext frc, int boundsType,
		Rectangle2D box) {
		Rectangle2D b = measure(line, font, frc, boundsType);
		// A null line or font leaves box unchanged.
		return union(box, b);
	}

	/**
	 * Calculates the bounds of the text of this object with the given bounds type.
	 */
	public Rectangle2D getBounds(int type) {
		if (derivedFont == null) {
			layout();
		}
		// Uses the shrunk font, but not fitScale, rotation or scaleX and scaleY.
		return measureLines(text, derivedFont, frc, type);
	}

	/**
	 * Measures the bounds of text made of lines separated by newlines, each line placed below the
	 * previous one.
	 */
	public static Rectangle2D measureLines(String text, Font font, FontRenderContext frc, int boundsType) {
		Rectangle2D lb;
		if (text == null || font == null) {
			lb = null;
		} else {
			if (font.getSize2D() < 1 || text.length() == 0) {
				lb = new Rectangle2D.Double(0, 0, 0, 0);
			} else {
				lb = null;
				float h = 0;
				while (text != null) {
					int i = text.indexOf('\n');
					String l;
					if (i < 0) {
						l = text;
						text = null;
					} else {
						l = text.substring(0, i);
						text = text.substring(i + 1);
					}
					// Line metrics, not the measured bounds, set the step to the next line.
					LineMetrics lm = font.getLineMetrics(l, frc);
					Rectangle2D nb = measure(l, font, frc, boundsType);
					if (lb == null) {
						lb = nb;
					} else {
						// Following lines are offset by the accumulated line height.
						lb.add(nb.getX(), nb.getY() + h);
						lb.add(nb.getMaxX(), nb.getMaxY() + h);
					}
					h += lm.getHeight();
				}
			}
		}
		// Null only for null text or font.
		return lb;
	}

	/**
	 * Adds the bounds of the given lines of text to the given box, which may be null.
	 */
	public static Rectangle2D measureLinesInto(String text, Font font, FontRenderContext frc, int boundsType, Rectangle2D box) {
		Rectangle2D b = measureLines(text, font, frc, boundsType);
		return union(box, b);
	}
}
