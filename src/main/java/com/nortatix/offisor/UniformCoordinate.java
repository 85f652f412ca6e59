package com.nortatix.offisor;

/**
 * One value stands for all three axes. Setting any axis sets all of them, and every getter returns
 * the same value.
 */
public class UniformCoordinate extends DoubleCoordinate {
    private double value;

    public UniformCoordinate(UniformCoordinate orig) {
        super(orig);
        if(orig != null) {
            value = orig.value;
        }
    }

    public UniformCoordinate(double val,
               int rank,
               boolean greater
               )
    {
        super(rank,greater);
        set(val);
    }

    /**
     * Only the Y component of v is added. X and Z are ignored.
     */
    public void add(Vector3 v) {
        if(v!=null) value += v.getY();
    }
    //return the first dimension.
    public double getX() {return value;}
    //return the second dimension.
    public double getY() {return value;}
    //return the third dimension.
    public double getZ() {return value;}

    //set the first value.
    public void setX(double val) {value = val;}
    //set the second value.
    public void setY(double val) {value = val;}
    //set the third value.
    public void setZ(double val) {value = val;}

    public Duplicable dup() throws DuplicationException {
        return new UniformCoordinate(this);
    }
}
