/*
 * A point whose coordinates are held in a two-element double array, allocated by the first
 * setLocation; until then isUnset reports true.
 */
package com.nortatix.offisor;

public class Point2Double
extends Point2 {
    //  coordinate X followed by coordinate Y
	public double[] coords;

    public Point2Double() {;}
    public Point2Double(Point2 other) {
        if( other != null ){
            setLocation( other.getX(), other.getY() );
        }
    }
    public Point2Double(double x, double y) {
	    setLocation( x, y );
	}

	/**
	 * getX and getY need a prior setLocation, since they index coords directly.
	 */
	public double getY() { return( coords[1] ); }

	public double getX() { return( coords[0] ); }

    public boolean isUnset() {
        return(coords == null);
    }

    public void setLocation(double x, double y) {
        if( coords == null ){
            coords = new double[2];
        }
        coords[0] = x;
        coords[1] = y;
    }
}
