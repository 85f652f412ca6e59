package com.nortatix.offisor;

import java.util.ListIterator;
import java.util.Vector;

/**
 * Node of multi-vector.
 */
public final class MultiVectorNode
    extends Vector
{
    //  Data
    
    private final MultiVector   owner;
    
    //  Methods

    public                  MultiVectorNode(MultiVector v)
    {
        owner = v;
    }
    
    /**
     * Return the object found at the last index of locations array following down the
     * multi-vector until the list is consumed.
     * @param loc           The array of locations in this multi-vector
     * @return              The object found at "loc"
     */
    public Object           getAt(ListIterator loc)
    {
        // Each index must be an Integer. A leaf value where indexes remain gives "Too many
        // indexes"; a node where none remain gives "Too few indexes". An empty padding slot holds
        // nothing.
        Object  a = super.get(((Integer)loc.next()).intValue());

        if(loc.hasNext())
        {
                // MultiVector
                
                try { return a==null ? null : ((MultiVectorNode)a).getAt(loc); }
                catch(ClassCastException e)
                { throw new ArrayIndexOutOfBoundsException("Too many indexes"); }
        }
        else if(a instanceof MultiVectorNode)
                throw new ArrayIndexOutOfBoundsException("Too few indexes");
        return a;
    }

    /**
     * Set a new value to the end of the indexes list of the node.
     * @param loc           The array of locations in this multi-vector
     * @param a             The new object at "loc"
     * @return              The old object at "loc"
     */
    public Object           putAt(ListIterator loc,Object a)
    {
        int   i = ((Integer)loc.next()).intValue();

        if(loc.hasNext())
        {
                //  Multi-array

                MultiVectorNode    aa;

                try { aa = (MultiVectorNode)super.get(i); }
                catch(ArrayIndexOutOfBoundsException e)
                {
                        //  Hit end of this vector
                        aa = null;
                        // Grows the vector with null padding: index 3 on an empty node gives size
                        // 4, with slots 0 to 2 null.
                        super.setSize(i+1);
                }
                if(aa==null)
                {
                        //  No sub-vector yet, at the end or in a padding slot
                        aa = new MultiVectorNode(owner);
                        super.set(i,aa);
                }
                return aa.putAt(loc,a);
        }

        //  Simple Vector

        try
        {
            Object  old = super.set(i,a);

            // Only filling an empty slot adds to the owner's count; overwriting a value keeps it
            // unchanged.
            if(old==null) MultiVector.addToSize(owner,1);
            return old;
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
                // New
                super.setSize(i+1);
                MultiVector.addToSize(owner,1);
                return super.set(i,a);
        }
    }
}
