package com.nortatix.offisor;

import java.awt.geom.Dimension2D;

/**
* Extends Coordinate to allow
* initialization from another Dimension2D
* object and setting width/height to a
* precision of double.
*/
public class DoubleDimensions
  extends Coordinate
{
  /**
   * Index 0 holds the height and index 1 the width. The array stays null, meaning empty, until the
   * first setSize.
   */
  public double[] values;

  public DoubleDimensions(){}

  public DoubleDimensions(Dimension2D d)
  {
    // A null source leaves this object empty.
    if (d != null)
      setSize(d.getWidth(),d.getHeight());
  }

  public DoubleDimensions(double w, double h){ setSize(w,h); }

  /**
   * Reading the height or width of an empty object throws NullPointerException.
   */
  public double getHeight(){ return values[0]; }
  public double getWidth(){ return values[1]; }
  public boolean isEmpty(){ return values == null; }

  public void setSize(double w, double h)
  {
    if (values == null) values = new double[2];
    values[1] = w;
    values[0] = h;
  }
}
