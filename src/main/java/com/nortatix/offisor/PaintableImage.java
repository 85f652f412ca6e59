/*
 * Wraps a drawable image so it can be painted onto a Graphics2D at its own coordinates. When the
 * first draw reports the image incomplete, it waits once for loading to finish and draws again.
 */
package com.nortatix.offisor;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * A Paintable representation of an Image.
*/

public class PaintableImage implements Drawable
{

private DrawableImage image;

//==============================================================================

public PaintableImage(DrawableImage image)
{
  this.image = image;
}

//==============================================================================

public void paint(Graphics2D g2)
{
  ImageLoadObserver obs = new ImageLoadObserver();
  // Only a DrawableImage that is also a BufferedImage or an Image is drawn; anything else paints
  // nothing.
  if(image instanceof java.awt.image.BufferedImage)
  {
    BufferedImage ri = (java.awt.image.BufferedImage)image;
    // A new AffineTransform is the identity, so the image lands at the origin unscaled; a false
    // return means not all pixels were drawn yet, and the observer receives the load updates.
    if(!g2.drawImage(ri, new AffineTransform(), obs))
    {
      try
      {
        // Redraws only when awaitCompletion reports true; any exception while waiting or drawing
        // is dropped, leaving whatever was already painted.
        if(obs.awaitCompletion())
        {
          g2.drawImage(ri, new AffineTransform(), null);
        }
      }
      catch (Throwable t)
      {
      }
    }
  }
  else if(image instanceof Image)
  {
    Image ri = (Image)image;
    if(!g2.drawImage(ri, new AffineTransform(), obs))
    {
      try
      {
        if(obs.awaitCompletion())
        {
          g2.drawImage(ri, new AffineTransform(), null);
        }
      }
      catch (Throwable t)
      {
      }
    }
  }
}

//==============================================================================

public void paint(Graphics2D g2, Rectangle2D rec)
{
  // The rectangle form is not supported and throws Error on every call.
  throw new Error("PaintableImage:paint:Not yet implemented");
}


//==============================================================================

public DrawableImage getImage()
{
  return image;
}
//==============================================================================
}
