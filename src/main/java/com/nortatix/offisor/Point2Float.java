/*
 * Works like Point2Double but stores floats: setLocation narrows each double, so getX may return a
 * slightly different value, such as 0.1 coming back as 0.10000000149011612.
 */
package com.nortatix.offisor;

public class Point2Float
extends Point2 {

    //  coordinate X followed by coordinate Y
    public float[] coords;

    public Point2Float(){;}
    /**
     * A null other leaves coords unallocated, so the copy reports isUnset.
     */
    public Point2Float(Point2 other) {
        if( other != null ){
            setLocation( other.getX(), other.getY() );
        }
    }
    public Point2Float(float x, float y) {
	    setLocation( x, y );
	}

	public double getX() { return( coords[0] ); }

    public double getY() { return( coords[1] ); }

    public void setLocation(double x, double y) {
        if( coords == null ){
            coords = new float[2];
        }
        coords[0] = (float)x;
        coords[1] = (float)y;
    }

    public boolean isUnset() {
        return(coords == null);
    }
}
