package com.nortatix.offisor;

import java.awt.geom.Dimension2D;

/**
* Implementation base for {@link Dimension2D}. This class implements
* all methods using {@link #getWidth()}, {@link
* #getHeight()}, {@link #setSize(double, double)}
* and {@link #isEmpty()}.
*/

public abstract class Coordinate extends Dimension2D
{
  /**
  * Return the height of the dimension.
  *
  * {@inheritDoc}
  */
  public abstract double getHeight();

  /**
  * Return the width of the dimension.
  *
  * {@inheritDoc}
  */
  public abstract double getWidth();

  /**
  * Return a boolean indicating whether this dimension is
  * empty.
  *
  * @return true if this dimension is empty, false otherwise.
  */
  public abstract boolean isEmpty();

  /**
  * Set the size of this dimension.
  *
  * {@inheritDoc}
  */
  public abstract void setSize(double w, double h);

  /**
  * Compute the width and height in the format "[w,h]".
  *
  * @return the string representation of this Dimension.
  */

  public String toString()
  {
    // An empty dimension prints as "[]". A 2 by 3 one prints as "[2.0,3.0]".
    StringBuffer buff = new StringBuffer();

    buff.append("[");

    if ( ! isEmpty() )
    {
      buff.append(getWidth());
      buff.append(",");
      buff.append(getHeight());
    }

    buff.append("]");

    return buff.toString();
  }
}
