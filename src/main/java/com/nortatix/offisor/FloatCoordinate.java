/*
 * Stores a three-component coordinate as floats on top of Coordinate's rank and flag; the value
 * constructors call set, getters widen to double and setters narrow, so values beyond float
 * precision are rounded.
 */
package com.nortatix.offisor;

/*
 * The float implementation of Coordinate
 */
public class FloatCoordinate extends Coordinate {
    private float x, y, z;

    public FloatCoordinate(FloatCoordinate orig) {
        super(orig);

        // A null original leaves all three components at 0.
        if(orig != null) {
            x = orig.x;
            y = orig.y;
            z = orig.z;
        }
    }

    public FloatCoordinate(float val,
                   int rank,
                   boolean allData
                   )
    {
        super(rank,allData);

        set(val);
    }

    public FloatCoordinate(float val1,
                   float val2,
                   float val3,
                   int rank,
                   boolean allData
                   )
    {
        super(rank,allData);

        set(val1,val2,val3);
    }

    /** constructor for Numbers
     */
    public FloatCoordinate(Number val1,
                   Number val2,
                   Number val3,
                   int rank,
                   boolean allData
                   )
    {
        // A null Number becomes NaN for that component only.
        this(
              val1!=null?val1.floatValue() : Float.NaN,
              val2!=null?val2.floatValue() : Float.NaN,
              val3!=null?val3.floatValue() : Float.NaN,
              rank,allData);
    }

    public void add(Vector3 val) {
        // A null vector is ignored; each component is added in double and narrowed back to float
        // by the compound assignment.
        if(val != null) {
            x += val.getX();
            y += val.getY();
            z += val.getZ();
        }
    }

    public double getX() {return x;}
    public double getY() {return y;}
    public double getZ() {return z;}

    public void setX(double val) {x = (float)val;}
    public void setY(double val) {y = (float)val;}
    public void setZ(double val) {z = (float)val;}

    /**
     * Goes through the copy constructor, so the components and whatever Coordinate's copy
     * constructor carries are duplicated.
     */
    public Duplicable dup() throws DuplicationException {
        return new FloatCoordinate(this);
    }
}
