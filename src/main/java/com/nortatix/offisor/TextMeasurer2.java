package com.nortatix.offisor;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/*
 * Measures the bounds of text rendered in a given font.
 */
public class TextMeasurer2
{
  private Font             font;
  private FontRenderContext renderContext;
  private float             scale;

  public TextMeasurer2(Font font)
  {
    this.font = font;

    // Text is measured as if the font had size 100 and the
    // result is scaled back to the font's own size.

    scale = ( font != null ? font.getSize2D() / 100f : 0f );

    // The transform scales by the inverse factor. A 12 point font gives a scale of 0.12 and a
    // transform of about 8.33.
    float renderFontSize = 1.0f / scale;

    AffineTransform transform = AffineTransform.getScaleInstance( renderFontSize, renderFontSize );

    renderContext = new FontRenderContext( transform, false, true );
  }

  public Rectangle2D measure(String text)
  {
    Rectangle2D bounds;

    if ( font != null )
    {
      bounds = font.deriveFont( 100f ).getStringBounds( text, renderContext );

      // The bounds come back in the size-100 space and are multiplied by scale to return to the
      // font's size.
      bounds.setRect( scale * bounds.getX(),
                      scale * bounds.getY(),
                      scale * bounds.getWidth(),
                      scale * bounds.getHeight() );
    }
    else
    {
      // A null font measures every text as an empty rectangle at the origin.
      bounds = new Rectangle2D.Float( 0, 0, 0, 0 );
    }

    return( bounds );
  }
}
