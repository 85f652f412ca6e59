package com.nortatix.offisor;

import java.awt.geom.Dimension2D;

/**
* Extends Coordinate to allow
* initialization from another Dimension2D
* object and setting width/height to a
* precision of float.
*/
public class FloatDimensions
  extends Coordinate
{
  /**
   * Index 0 holds the height and index 1 the width. The array stays null, meaning empty, until the
   * first setSize.
   */
  public float[] values;

  public FloatDimensions(){}

  public FloatDimensions(Dimension2D d)
  {
    if (d != null)
      setSize(d.getWidth(),d.getHeight());
  }

  public FloatDimensions(float w, float h){ setSize(w,h); }

  public double getHeight(){ return values[0]; }
  public double getWidth(){ return values[1]; }
  public boolean isEmpty(){ return values == null; }

  public void setSize(double w, double h)
  {
    if (values == null) values = new float[2];
    // Values are narrowed to float, so a double such as 0.1 comes back as the nearest float value.
    values[1] = (float) w;
    values[0] = (float) h;
  }
}
