package com.nortatix.offisor;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.IOException;

/** A wrapper around an AWT image.
 */

public class AwtImageWrapper extends java.awt.Image implements DrawableImage {

  /**
   * May be null; the methods then answer with 0, null or true instead of failing.
   */
  private java.awt.Image image;

  public AwtImageWrapper(java.awt.Image image) {
    this.image = image;
    }

  /** Draw the wrapped image.
    * Succeeds trivially when there is no image.
    */

  public boolean drawImage(Graphics graphics, int x, int y,
                           ImageObserver observer) {

    return (image != null ? graphics.drawImage(image, x, y, observer) : true);

    }

  /** Draw the wrapped image scaled to the given size.
    * Succeeds trivially when there is no image.
    */

  public boolean drawImageScaled(Graphics graphics,
                                 int x, int y, int width, int height,
                                 ImageObserver observer) {

    return (image != null ? graphics.drawImage(image, x, y, width, height, observer) : true);

    }

  /* Wrapee */

  /** Return the image height, or 0 when there is no image.
   * @throws RuntimeException some error fetching the height,
   * cause of the underlying IOException provided in the exception message
   */

  public int getHeight() {

    try {
      // The helper receives this wrapper, not the wrapped image. Only the text of an IOException
      // is kept; it is not attached as the cause.
      return (image != null ? ImageHeightObserver.getHeightSafe(this) : 0);
    } catch (IOException e) {
      throw new RuntimeException("AWTImage:getHeight:" + e);
      }

    }

  /** Scale as a wrapper to Image.getScaledInstance.
    * @see #getWrappedImage()
    * @see Image#getScaledInstance(int, int, int)
    */

  public DrawableImage scale(float scaleX, float scaleY) {
    // The arguments are used as target pixel sizes, rounded up, so 10.2 becomes 11. With no image
    // the result is null, not a wrapper.
    return(image != null ? new AwtImageWrapper(image.getScaledInstance((int)Math.ceil(scaleX),
                                                                       (int)Math.ceil(scaleY),
                                                                        Image.SCALE_DEFAULT)) 
                         : null);
    }

  /** Return the image width, or 0 when there is no image.
   * @throws RuntimeException some error fetching the width,
   * cause of the underlying IOException provided in the exception message
   */

  public int getWidth() {

    try {
      return(image != null ? ImageWidthObserver.getWidthSafe(this) : 0);
    } catch (IOException e) {
      throw new RuntimeException("AWTImage:getWidth:" + e);
      }

    }

  public void flush() {
    if(image != null) {
      image.flush();
      }
    }

  /** Get the wrapped image.
    */

  public Image getWrappedImage() {
    return image;
    }

  /* Mapped */

  public Graphics getGraphics() {
    return(image != null ? image.getGraphics() : null);
    }

  public int getHeight(ImageObserver observer) {
    return(image != null ? image.getHeight(observer) : 0);
    }

  public Object getProperty(String name, ImageObserver observer) {
    return(image != null ? image.getProperty(name, observer) : null);
    }

  public Image getScaledInstance(int width, int height, int hints) {
    return(image != null ? image.getScaledInstance(width, height, hints) : null);
    }

  public ImageProducer getSource() {
    return(image != null ? image.getSource() : null);
    }

  public int getWidth(ImageObserver observer) {
    return(image != null ? image.getWidth(observer) : 0);
    }

  public Object clone() throws CloneNotSupportedException {
    // Always refused, so a wrapper cannot be copied through clone.
    throw new CloneNotSupportedException("AWTImage:clone");
    }

    /* Inherited */

  public boolean equals(Object other) {
    // Compared by wrapped image only; an Image that is not a wrapper never equals one.
    return(other instanceof AwtImageWrapper)
             ? Comparisons.deepEquals(image, ((AwtImageWrapper)other).image)
             : false;
    }

  public int hashCode() {
    return(image != null ? image.hashCode() : 0);
    }

  public String toString() {

    StringBuffer buffer;

    buffer = new StringBuffer();
    buffer.append("<awtImage>");

    if(image != null) {
      buffer.append(image.toString());
      }

    buffer.append("</awtImage>");

    return buffer.toString();

    }

  }
