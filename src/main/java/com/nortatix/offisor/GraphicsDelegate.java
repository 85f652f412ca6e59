/*
 * Wraps a Graphics object and passes every drawing, state and query call on to it, so it can stand
 * wherever a Graphics2D is required. Methods declared on Graphics forward directly. Methods found
 * only on Graphics2D cast the wrapped object at each call, so they throw ClassCastException when
 * it is a plain Graphics. The wrapper keeps no state of its own; color, font, clip, transform and
 * hints all live in the wrapped object.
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
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * A Graphics and Graphics2D delegate class.
 * All calls are forwarded to a wrapped Graphics instance.<br>
 * Graphics2D methods cast the delegate to Graphics2D. If the delegate is
 * only a Graphics instance then ClassCastExceptions will be thrown from
 * Graphics2D methods while Graphics methods will perform fine. If a
 * Graphics2D delegate is provided then all methods will be performed.
 */
public class GraphicsDelegate extends Graphics2D {
    /**
     * This is the single target of all forwarding. It is set once in a constructor and never
     * reassigned, so a null argument gives a NullPointerException on the first forwarded call.
     */
    private Graphics delegate;

    /**
     * Constructor with a Graphics delegate.
     * Graphics2D methods will cause a ClassCastException but all other methods
     * will be invoked. If getting involved with Graphics2D stuff then
     * a Graphics2D delegate must be supplied.
     */
    public GraphicsDelegate(Graphics delegate) {
        // The overload is chosen by the argument's static type. A Graphics2D passed through a
        // Graphics variable lands here yet still supports Graphics2D methods, because the casts
        // check the runtime type.
        this.delegate = delegate;
    }

    /**
     * Constructor with a Graphics2D delegate.
     * All Graphics and Graphics2D methods will be functional.
     */
    public GraphicsDelegate(Graphics2D delegate) {
        // The cast is an upcast and has no effect; both constructors store the same reference.
        this.delegate = (Graphics)delegate;
    }

    @Override
    public void dispose() {
        // Disposes the wrapped object as well, so neither it nor this wrapper should be used
        // afterwards.
        delegate.dispose();
    }
    
    @Override
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        delegate.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        // Coordinates go to the wrapped object unchanged; any translate or transform already
        // applied there shapes where the line lands.
        delegate.drawLine(x1, y1, x2, y2);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        // Returns the wrapped object's answer on whether the image was fully drawn, which callers
        // using an ImageObserver rely on.
        return delegate.drawImage(img, x, y, bgcolor, observer);
    }

    @Override
    public void drawOval(int x, int y, int width, int height) {
        delegate.drawOval(x, y, width, height);
    }

    @Override
    public void drawPolygon(int xpoints[], int ypoints[], int npoints) {
        delegate.drawPolygon(xpoints, ypoints, npoints);
    }

    @Override
    public void drawPolyline(int xpoints[], int ypoints[], int npoints) {
        delegate.drawPolyline(xpoints, ypoints, npoints);
    }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        delegate.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }
    
    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        delegate.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    @Override
    public void fillOval(int x, int y, int width, int height) {
        delegate.fillOval(x, y, width, height);
    }

    @Override
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        delegate.fillPolygon(xPoints, yPoints, nPoints);
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        // Fills with whatever color or paint the wrapped object currently holds, as set through
        // setColor or setPaint below.
        delegate.fillRect(x, y, width, height);
    }

    @Override
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        delegate.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    @Override
    public Shape getClip() {
        // The clip comes back from the wrapped object in its current user space, unaffected by
        // this wrapper.
        return delegate.getClip();
    }

    @Override
    public Rectangle getClipBounds() {
        // Per Graphics this can be null when no clip is set, and callers must allow for that.
        return delegate.getClipBounds();
    }

    @Override
    public Color getColor() {
        return delegate.getColor();
    }

    @Override
    public Font getFont() {
        return delegate.getFont();
    }

    @Override
    public FontMetrics getFontMetrics(Font f) {
        return delegate.getFontMetrics(f);
    }

    @Override
    public void setClip(int x, int y, int width, int height) {
        // Replaces the clip, unlike clipRect and clip(Shape), which intersect with the current
        // clip.
        delegate.setClip(x, y, width, height);
    }

    @Override
    public void setClip(Shape clip) {
        delegate.setClip(clip);
    }

    @Override
    public void setFont(Font font) {
        delegate.setFont(font);
    }

    @Override
    public void translate(int x, int y) {
        // The integer translate goes through Graphics with no cast; the double overload at the end
        // needs a Graphics2D.
        delegate.translate(x, y);
    }

    /**
     * From here on, a method that casts needs a Graphics2D target; the cast is checked on every
     * call, not at construction.
     */
    @Override
    public void addRenderingHints(Map hints) {
        ((Graphics2D)delegate).addRenderingHints(hints);
    }

    @Override
    public void clearRect(int x, int y, int width, int height) {
        // Fills with the background color; on a Graphics2D that is the value set through
        // setBackground below.
        delegate.clearRect(x, y, width, height);
    }

    /**
     * clip(Shape) needs a Graphics2D, while clipRect just below works on any Graphics.
     */
    @Override
    public void clip(Shape s) {
        ((Graphics2D)delegate).clip(s);
    }

    @Override
    public void clipRect(int x, int y, int width, int height) {
        delegate.clipRect(x, y, width, height);
    }

    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        delegate.copyArea(x, y, width, height, dx, dy);
    }

    @Override
    public Graphics create() {
        // delegate.create() has static type Graphics, so the Graphics constructor runs. The copy
        // keeps Graphics2D support whenever the returned object is one. Disposing the copy
        // disposes the created object.
        return new GraphicsDelegate(delegate.create());
    }

    /**
     * The outline uses the current Stroke, which the wrapped object holds.
     */
    @Override
    public void draw(Shape s) {
        ((Graphics2D)delegate).draw(s);
    }

    @Override
    public void drawGlyphVector(GlyphVector g, float x, float y) {
        ((Graphics2D)delegate).drawGlyphVector(g, x, y);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return delegate.drawImage(img, x, y, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        return delegate.drawImage(img, x, y, width, height, bgcolor, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return delegate.drawImage(img, x, y, width, height, observer);
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        return delegate.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return delegate.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    /**
     * The transform-based image overloads exist only on Graphics2D, unlike the int-coordinate
     * overloads above.
     */
    @Override
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        return ((Graphics2D)delegate).drawImage(img, xform, obs);
    }

    @Override
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        ((Graphics2D)delegate).drawImage(img, op, x, y);
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        ((Graphics2D)delegate).drawRenderableImage(img, xform);
    }

    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        ((Graphics2D)delegate).drawRenderedImage(img, xform);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        ((Graphics2D)delegate).drawString(iterator, x, y);
    }

    /**
     * Float coordinates need a Graphics2D, while the int overloads just below forward without a
     * cast, so plain text drawing still works on a plain Graphics.
     */
    @Override
    public void drawString(String str, float x, float y) {
        ((Graphics2D)delegate).drawString(str, x, y);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        delegate.drawString(iterator, x, y);
    }

    @Override
    public void drawString(String str, int x, int y) {
        delegate.drawString(str, x, y);
    }

    @Override
    public void fill(Shape s) {
        ((Graphics2D)delegate).fill(s);
    }

    @Override
    public Color getBackground() {
        return ((Graphics2D)delegate).getBackground();
    }

    @Override
    public Composite getComposite() {
        return ((Graphics2D)delegate).getComposite();
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        return ((Graphics2D)delegate).getDeviceConfiguration();
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        return ((Graphics2D)delegate).getFontRenderContext();
    }

    @Override
    public Paint getPaint() {
        return ((Graphics2D)delegate).getPaint();
    }

    /**
     * Returns the wrapped object's value for this key, or null if it is unset.
     */
    @Override
    public Object getRenderingHint(RenderingHints.Key hintKey) {
        return ((Graphics2D)delegate).getRenderingHint(hintKey);
    }

    @Override
    public RenderingHints getRenderingHints() {
        return ((Graphics2D)delegate).getRenderingHints();
    }

    @Override
    public Stroke getStroke() {
        return ((Graphics2D)delegate).getStroke();
    }

    @Override
    public AffineTransform getTransform() {
        return ((Graphics2D)delegate).getTransform();
    }

    /**
     * The answer depends on the wrapped object's current stroke, transform and clip.
     */
    @Override
    public boolean hit(Rectangle rectangle, Shape text, boolean onStroke) {
        return ((Graphics2D)delegate).hit(rectangle, text, onStroke);
    }

    /**
     * The angle is in radians; the three-argument form below rotates about the point (x, y).
     */
    @Override
    public void rotate(double theta) {
        ((Graphics2D)delegate).rotate(theta);
    }

    @Override
    public void rotate(double theta, double x, double y) {
        ((Graphics2D)delegate).rotate(theta, x, y);
    }

    @Override
    public void scale(double sx, double sy) {
        ((Graphics2D)delegate).scale(sx, sy);
    }

    /**
     * Affects later clearRect calls, which fill with this color.
     */
    @Override
    public void setBackground(Color color) {
        ((Graphics2D)delegate).setBackground(color);
    }

    @Override
    public void setColor(Color c) {
        // Forwards through Graphics with no cast, so it works on a plain Graphics; on a Graphics2D
        // it also becomes the current paint.
        delegate.setColor(c);
    }

    @Override
    public void setComposite(Composite comp) {
        ((Graphics2D)delegate).setComposite(comp);
    }

    @Override
    public void setPaint(Paint paint) {
        ((Graphics2D)delegate).setPaint(paint);
    }

    /**
     * setPaintMode is declared on Graphics and forwards without the cast, like setXORMode, so a
     * plain Graphics delegate works here.
     */
    @Override
    public void setPaintMode() {
        delegate.setPaintMode();
    }

    @Override
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        ((Graphics2D)delegate).setRenderingHint(hintKey, hintValue);
    }

    /**
     * Replaces all hints, whereas addRenderingHints above merges new ones into the existing set.
     */
    @Override
    public void setRenderingHints(Map hints) {
        ((Graphics2D)delegate).setRenderingHints(hints);
    }

    @Override
    public void setStroke(Stroke s) {
        ((Graphics2D)delegate).setStroke(s);
    }

    /**
     * Overwrites the whole transform, including any offset applied earlier through
     * translate(int,int), since both act on the same wrapped object.
     */
    @Override
    public void setTransform(AffineTransform transform) {
        ((Graphics2D)delegate).setTransform(transform);
    }

    @Override
    public void setXORMode(Color c1) {
        delegate.setXORMode(c1);
    }

    @Override
    public void shear(double shx, double shy) {
        ((Graphics2D)delegate).shear(shx, shy);
    }

    /**
     * Concatenates with the current transform rather than replacing it as setTransform does.
     */
    @Override
    public void transform(AffineTransform transform) {
        ((Graphics2D)delegate).transform(transform);
    }

    /**
     * Needs a Graphics2D, unlike translate(int,int); both change the same transform in the wrapped
     * object.
     */
    @Override
    public void translate(double tx, double ty) {
        ((Graphics2D)delegate).translate(tx, ty);
    }
}
