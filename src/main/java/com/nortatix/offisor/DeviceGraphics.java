package com.nortatix.offisor;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * This class redirects operations on a {@link Graphics2D}
 * to the default graphics space. 
 */
public class DeviceGraphics {

   /**
    * Transform representing the identity transformation (doing nothing). 
    */
   public static final AffineTransform IDENTITY
                                           = new AffineTransform();

   /**
    * Graphics context to apply the draw methods to. 
    */
   private Graphics2D graphics;

   /**
    * Create a new <code>DeviceGraphics</code> object that redirects
    * the draw methods to the specified graphics context.
    *
    * @param graphics the graphics context to redirect the methods to.
    */
   public DeviceGraphics(Graphics2D graphics) {
      // The context is held by reference. Each method changes its transform only for the length of
      // one call, then sets the saved transform back.
      this.graphics = graphics;
   }

   /**
    * Fill the specified rectangle with the background color of the
    * graphics context in the device space.
    *
    * @param x the x coordinate of the rectangle to be cleared.
    * @param y the y coordinate of the rectangle to be cleared.
    * @param width the width of the rectangle to be cleared.
    * @param height the height of the rectangle to be cleared.
    */
   public void clearRect(float x, float y, int width, int height) {
      
      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms starting corner position to the device space
      Point2D pos = new Point2D.Float(x, y);
      // Only the corner goes through the current transform, in place. Width and height are passed
      // unchanged and so count as device pixels. Under a 2x scale, (10,10) becomes (20,20) but a
      // width of 30 stays 30.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.clearRect((int)pos.getX(), (int)pos.getY(), width, height);
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Sets the device space clip to the intersection of the current device
    * space clip and the specified rectangle in the current coordinate system.
    *
    * @param x the x coordinate of the rectangle to be used as new clip.
    * @param y the y coordinate of the rectangle to be used as new clip.
    * @param width the width of the rectangle to be used as new clip.
    * @param height the height of the rectangle to be used as new clip.
    */
   public void clipRect(float x, float y, int width, int height) {
      
      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms new clip position to the device space
      Point2D pos = new Point2D.Float(x, y);
      // The clip is added while the identity transform is active, so it is stored in device space.
      // Its size is not scaled, and a rotated transform still gives an axis-aligned clip.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.clipRect((int)pos.getX(), (int)pos.getY(), width, height);
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Draw the shape using the current color in the device space.
    *
    * @param shape the shape to draw.
    */
   public void drawShape(Shape shape) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms origin to the device space
      Point2D pos = new Point2D.Float(0, 0);
      // Only the translation part of the current transform is kept. The shape is drawn at the
      // device position of the user origin, without scale, rotation or shear. With a scale of 2
      // and an offset of (5,5), a 10-unit square is drawn 10 pixels wide at (5,5).
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.translate((int)pos.getX(), (int)pos.getY());
      // The stroke and paint of the context apply here. The stroke width is now measured in device
      // pixels, because only a translation is active.
      graphics.draw(shape);
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Paint a 3D highlighted outline of the specified rectangle in
    * the device space.
    *
    * @param x the x coordinate of the rectangle to be drawn.
    * @param y the y coordinate of the rectangle to be drawn.
    * @param width the width of the rectangle to be drawn.
    * @param height the height of the rectangle to be drawn.
    * @param raised a boolean that determines whether the rectangle
    * appears to be raised above the screen or etched into the screen.
    */
   public void draw3DRect(float x, float y, int width, int height,
                          boolean raised) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms origin to the device space
      Point2D pos = new Point2D.Float(x, y);
      // The (int) casts truncate toward zero, so a device position of (3.9,-0.5) becomes (3,0). A
      // fractional position can shift the rectangle by up to one pixel.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.draw3DRect((int)pos.getX(), (int)pos.getY(),
                          width, height, raised);
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Draw the outline of a circular or elliptical arc covering the
    * specified rectangle.
    * <P>
    * The resulting arc begins at <code>startAngle</code> and extends
    * for <code>arcAngle</code> degrees, using the current color.
    * Angles are interpreted such that 0 degrees is at the 3&nbsp;o'clock
    * position. A positive value indicates a counter-clockwise rotation
    * while a negative value indicates a clockwise rotation.
    * <P>
    * The center of the arc is the center of the rectangle whose
    * origin is (<I>x</I>,&nbsp;<I>y</I>) and whose size is specified
    * by the <code>width</code> and <code>height</code> arguments.
    * <P>
    * The resulting arc covers an area <code>width</code> + 1 pixels
    * wide by <code>height</code> + 1 pixels tall.
    * <P>
    * The angles are specified relative to the non-square extents of
    * the bounding rectangle such that 45 degrees always falls on the
    * line from the center of the ellipse to the upper right corner of
    * the bounding rectangle. As a result, if the bounding rectangle is
    * noticeably longer in one axis than the other, the angles to the
    * start and end of the arc segment will be skewed farther along the
    * longer axis of the bounds.
    *
    * @param x the x coordinate of the upper-left corner of
    * the arc to be drawn.
    * @param y the y coordinate of the upper-left corner of
    * the arc to be drawn.
    * @param width the width of the arc to be drawn.
    * @param height the height of the arc to be drawn.
    * @param startAngle the beginning angle.
    * @param arcAngle the angular extent of the arc, relative to
    * the start angle.
    */
   public void drawArc(float x, float y, int width, int height,
                       int startAngle, int arcAngle) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms origin to the device space
      Point2D pos = new Point2D.Float(x, y);
      // Angles are passed unchanged, so a flip or rotation in the current transform does not
      // change where the arc starts or which way it turns.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.drawArc((int)pos.getX(), (int)pos.getY(),
                       width, height, startAngle, arcAngle);
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Draw a line, using the current color in the device space.
    *
    * @param x1 the x coordinate of the start point.
    * @param y1 the y coordinate of the start point.
    * @param x2 the x coordinate of the end point.
    * @param y2 the y coordinate of the end point.
    */
   public void drawLine(float x1, float y1, float x2, float y2) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms start and end points to the device space
      Point2D startPos = new Point2D.Float(x1, y1);
      // Unlike the rectangle methods, both end points are mapped. The line therefore follows the
      // scale and rotation of the current transform; only its stroke width is in device pixels.
      Point2D endPos = new Point2D.Float(x2, y2);
      original.transform(startPos, startPos);
      original.transform(endPos, endPos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.drawLine((int)startPos.getX(), (int)startPos.getY(),
                        (int)endPos.getX(), (int)endPos.getY());
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Draw the outline of an oval. The result is a circle or ellipse
    * that fits within the rectangle specified by the <code>x</code>, 
    * <code>y</code>, <code>width</code>, and <code>height</code> 
    * arguments.
    *
    * @param x the x coordinate of the upper-left corner of
    * the rectangle containing the oval to be drawn.
    * @param y the y coordinate of the upper-left corner of
    * the rectangle containing the oval to be drawn.
    * @param width the width of the oval to be drawn.
    * @param height the height of the oval to be drawn.
    */
   public void drawOval(float x, float y, int width, int height) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms origin to the device space
      Point2D pos = new Point2D.Float(x, y);
      // As for the rectangles, only the corner is transformed. The oval keeps its pixel size
      // whatever the scale is.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.drawOval((int)pos.getX(), (int)pos.getY(),
                        width, height);
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Draw the outline of the specified rectangle in the device space.
    *
    * @param x the x coordinate of the rectangle to draw.
    * @param y the y coordinate of the rectangle to draw.
    * @param width the width of the rectangle to draw.
    * @param height the height of the rectangle to draw.
    */
   public void drawRect(float x, float y, int width, int height) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms origin to the device space
      Point2D pos = new Point2D.Float(x, y);
      // The corner is mapped and truncated; the outline size stays in device pixels.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.drawRect((int)pos.getX(), (int)pos.getY(),
                        width, height);
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Draw the text given by the specified string, using this graphics
    * context's current font and color in the device space.
    *
    * @param text the string to be drawn.
    * @param x the x coordinate of the text.
    * @param y the y coordinate of the text.
    */
   public void drawString(String text, float x, float y) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms origin to the device space
      Point2D pos = new Point2D.Float(x, y);
      // The baseline start point is transformed, but the text is drawn under the identity
      // transform. It is neither scaled nor rotated, and the font size counts in device pixels.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.drawString(text, (int)pos.getX(), (int)pos.getY());
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Paint a 3D rectangle with the current color in the device space.
    *
    * @param x the x coordinate of the rectangle to be filled.
    * @param y the y coordinate of the rectangle to be filled.
    * @param width the width of the rectangle to be filled.
    * @param height the height of the rectangle to be filled.
    * @param raised a boolean value that determines whether the rectangle
    * appears to be raised above the surface or sunk into the surface.
    */
   public void fill3DRect(float x, float y, int width, int height,
                          boolean raised) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms origin to the device space
      Point2D pos = new Point2D.Float(x, y);
      // The corner is mapped and truncated; width, height and the raised look are not affected by
      // the transform.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.fill3DRect((int)pos.getX(), (int)pos.getY(),
                          width, height, raised);
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Fill a circular or elliptical arc covering the specified
    * rectangle with the current color in the device space.
    * <P>
    * The resulting arc begins at <code>startAngle</code> and extends
    * for <code>arcAngle</code> degrees. Angles are interpreted such
    * that 0 degrees is at the 3&nbsp;o'clock position. A positive
    * value indicates a counter-clockwise rotation while a negative
    * value indicates a clockwise rotation.
    * <P>
    * The center of the arc is the center of the rectangle whose
    * origin is (<I>x</I>,&nbsp;<I>y</I>) and whose size is specified
    * by the <code>width</code> and <code>height</code> arguments.
    * <P>
    * The resulting arc covers an area <code>width</code>&nbsp;+&nbsp;1
    * pixels wide by <code>height</code>&nbsp;+&nbsp;1 pixels tall.
    * <P>
    * The angles are specified relative to the non-square extents of
    * the bounding rectangle such that 45 degrees always falls on the
    * line from the center of the ellipse to the upper right corner of
    * the bounding rectangle. As a result, if the bounding rectangle is
    * noticeably longer in one axis than the other, the angles to the
    * start and end of the arc segment will be skewed farther along the
    * longer axis of the bounds.
    *
    * @param x the x coordinate of the upper-left corner
    * of the arc to be filled.
    * @param y the y coordinate of the upper-left corner
    * of the arc to be filled.
    * @param width the width of the arc to be filled.
    * @param height the height of the arc to be filled.
    * @param startAngle the beginning angle.
    * @param arcAngle the angular extent of the arc, relative to
    * the start angle.
    */
   public void fillArc(float x, float y, int width, int height,
                       int startAngle, int arcAngle) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms origin to the device space
      Point2D pos = new Point2D.Float(x, y);
      // Angles and size are passed as given; only the corner follows the current transform.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.fillArc((int)pos.getX(), (int)pos.getY(),
                       width, height, startAngle, arcAngle);
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Fill an oval bounded by the specified rectangle with the current
    * color in the device space.
    *
    * @param x the x coordinate of the upper-left corner
    * of the oval to be filled.
    * @param y the y coordinate of the upper-left corner
    * of the oval to be filled.
    * @param width the width of the oval to be filled.
    * @param height the height of the oval to be filled.
    */
   public void fillOval(float x, float y, int width, int height) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms origin to the device space
      Point2D pos = new Point2D.Float(x, y);
      // The corner is mapped and truncated; the oval size stays in device pixels.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.fillOval((int)pos.getX(), (int)pos.getY(),
                        width, height);
      //  restore original transform
      graphics.setTransform(original);
   }

   /**
    * Fill the specified rectangle with the current color in the device space.
    *
    * @param x the x coordinate of the rectangle to be filled.
    * @param y the y coordinate of the rectangle to be filled.
    * @param width the width of the rectangle to be filled.
    * @param height the height of the rectangle to be filled.
    */
   public void fillRect(float x, float y, int width, int height) {

      //  save current transform (it will be destroyed by the first
      //  next call to setTransform())
      AffineTransform original = graphics.getTransform();
      //  transforms origin to the device space
      Point2D pos = new Point2D.Float(x, y);
      // The corner is mapped and truncated; width and height are device pixels.
      original.transform(pos, pos);
      //  temporarily using the default graphics context
      graphics.setTransform(IDENTITY);
      //  do operation in device space
      graphics.fillRect((int)pos.getX(), (int)pos.getY(),
                        width, height);
      //  restore original transform
      graphics.setTransform(original);
   }
}
