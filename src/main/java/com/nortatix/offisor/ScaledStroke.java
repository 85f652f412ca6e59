package com.nortatix.offisor;

import java.awt.BasicStroke;

/**
 * A stroke that scales another stroke.
 */
public class ScaledStroke extends java.awt.BasicStroke
  implements Copyable2
{
  private float scale;
  private BasicStroke baseStroke;

  public ScaledStroke( BasicStroke baseStroke, float scale )
  {
    // Width and dash lengths are multiplied by scale. Cap, join, miter limit and dash phase are
    // copied unchanged.
    super( baseStroke.getLineWidth() * scale,
           baseStroke.getEndCap(),
           baseStroke.getLineJoin(),
           baseStroke.getMiterLimit(),
           scaleDashes( baseStroke.getDashArray(), scale ),
           baseStroke.getDashPhase() );

    // The base stroke and scale are kept so the unscaled stroke can be recovered.
    this.baseStroke = baseStroke;
    this.scale = scale;
  }

  //============================================================================
  // Copyable2 methods

  public Copyable2 dup()
  {
    // A BasicStroke is immutable, so the stroke itself is returned.
    return this;
  }

  //============================================================================
  // Additional Methods

  public float getScale()
  {
    return scale;
  }

  public BasicStroke getBaseStroke()
  {
    return baseStroke;
  }

  //============================================================================
  // Static methods

  private static final float[] scaleDashes( float[] dashes, float scale )
  {
    // Solid strokes have no dash array.
    if ( dashes == null )
      return null;

    // A new array is used, so the base stroke's dash array is not shared. {4, 2} at scale 1.5
    // gives {6, 3}.
    float[] scaledDashes = new float[dashes.length];

    for ( int i = 0; i < scaledDashes.length; i++ )
    {
      scaledDashes[i] = dashes[i] * scale;
    }

    return scaledDashes;
  }
}
