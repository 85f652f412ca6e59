package com.nortatix.offisor;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * An n-dimensional matrix which is indexed by a list of integers. If the number of indexes
 * does not fit the dimension at the location then an ArrayIndexOutOfBoundsException is
 * thrown when getting values.<br><br>
 *
 * When setting a value, missing sub-vectors along the index path are created.
 * 
 * A simple usage of the class can be shown by testing it as an executable using the following arguments:<br><br>
 *
 * java com.nortatix.offisor.MultiVector dim max
 * 
 * where "dim" is the number of indexes of each location and "max" is the number of values to insert.
 */
public class MultiVector
    implements Map
{
    //  Data

    private MultiVectorNode root;
    /**
     * Counts leaf slots filled while empty; overwriting a non-null value leaves it unchanged.
     */
    private int             size;

    //  Methods

    /**
     * Empty constructor.
     */
    public                  MultiVector()
    {
        // Nodes keep a reference to this map so they can update size.
        root = new MultiVectorNode(this);
        size = 0;
    }

    /**
     * Test driver: inserts "max" index lists of length "dim" and prints all values.
     */
    public static void main(String[] args)
    {
        try
        {
            int         dim = Integer.parseInt(args[0]);
            int         max = Integer.parseInt(args[1]);
            MultiVector v = new MultiVector();

            for(int i=0;i<max;i++)
            {
                Vector  vv = new Vector();

                for(int j=0;j<dim;j++)
                    vv.add(new Integer(i*j));
                // Each key is also its value. With dim 1 every key is [0], so later inserts
                // replace earlier ones and size stays 1. With dim 2, the key for i is [0, i].
                v.putAt(vv,vv);
            }
            for(Iterator i=v.values().iterator();i.hasNext();)
                System.out.println(i.next());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.err.println("Args: maxdim maxn");
        }
    }

    public void             clear()
    {
        root.clear();
        size = 0;
    }

    /**
     * The key must be a non-empty List of Integer. An index past the end or a wrong index count
     * throws ArrayIndexOutOfBoundsException rather than returning false, and a stored null counts
     * as absent.
     */
    public boolean          containsKey(Object key)
    {
        return(get(key)!=null);
    }

    public boolean          containsValue(Object value)
    {
        // Iteration skips null slots, so a null argument always gives false.
        for(Object o : values())
            if(o.equals(value)) return true;
        return false;
    }

    public Set              entrySet()
    {
        throw new UnsupportedOperationException("MultiVector:entrySet");
    }

    public boolean          equals(Object o)
    {
        throw new UnsupportedOperationException("MultiVector:equals");
    }

    public Object           get(Object o)
    { return getAt((List)o); }

    public int              hashCode()
    {
        throw new UnsupportedOperationException("MultiVector:hashCode");
    }

    public boolean          isEmpty()
    {
        throw new UnsupportedOperationException("MultiVector:isEmpty");
    }

    public Set              keySet()
    {
        throw new UnsupportedOperationException("MultiVector:keySet");
    }

    public Object           put(Object o1,Object o2)
    { return putAt((List)o1,o2); }

    /**
     * Every key in the map must be a List of Integer, or the cast in put throws.
     */
    public void             putAll(Map map)
    {
        for(Iterator i=map.entrySet().iterator();i.hasNext();)
        {
            Map.Entry   e = (Map.Entry)i.next();

            put(e.getKey(),e.getValue());
        }
    }

    public Object           remove(Object o)
    {
        throw new UnsupportedOperationException("MultiVector:remove");
    }

    public int              size()
    { return size; }

    public Collection       values()
    {
        // The view is live, not a copy. Clearing it empties this map, and its size follows later
        // puts.
        return new Collection()
        {
            private final MultiVector owner=MultiVector.this;

            public boolean          add(Object o)
            {
                throw new UnsupportedOperationException("InternalCollection:add");
            }

            public boolean          addAll(Collection c)
            {
                throw new UnsupportedOperationException("InternalCollection:addAll");
            }

            public void             clear()
            {
                MultiVector.getRoot(owner).clear();
                MultiVector.setSize(owner,0);
            }

            public boolean          contains(Object o)
            {
                return owner.containsValue(o);
            }

            public boolean          containsAll(Collection c)
            {
                for(Object o : c)
                    if(!contains(o)) return false;
                return true;
            }

            public boolean          equals(Object o)
            {
                throw new UnsupportedOperationException("InternalCollection:equals");
            }

            public int              hashCode()
            {
                throw new UnsupportedOperationException("InternalCollection:hashCode");
            }

            public boolean          isEmpty()
            {
                throw new UnsupportedOperationException("InternalCollection:isEmpty");
            }

            public Iterator         iterator()
            {
                // Values come depth-first in index order, with nulls left out.
                return new MultiVectorIterator(owner,MultiVector.getRoot(owner).iterator());
            }

            public boolean          remove(Object o)
            {
                throw new UnsupportedOperationException("InternalCollection:remove");
            }

            public boolean          removeAll(Collection c)
            {
                boolean ok = false;

                for(Object o : c)
                    if(remove(o)) ok = true;
                return ok;
            }

            public boolean          retainAll(Collection c)
            {
                throw new UnsupportedOperationException("InternalCollection:retainAll");
            }

            public int              size()
            {
                return MultiVector.getSize(owner);
            }

            public Object[]         toArray()
            {
                Vector  v = new Vector();

                for(Object o : this)
                    v.add(o);
                return v.toArray();
            }

            public Object[]         toArray(Object[] a)
            {
                Vector  v = new Vector();

                for(Object o : this)
                    v.add(o);
                return v.toArray(a);
            }
        };
    }

    /**
     * Return the object found at a sub-matrix part of the multi-vector.
     * @param loc           The list of coordinates to the location in the parent vector
     * @return              The found object or null
     */
    public Object           getAt(List loc)
    {
        try
        {
            // The error is rethrown with the key added to the message. An empty list makes next()
            // throw NoSuchElementException, which is not rewrapped.
            return root.getAt(loc.listIterator());
        }
        catch(ArrayIndexOutOfBoundsException e)
        { throw new ArrayIndexOutOfBoundsException("MultiVector:get:"+e.getMessage()+":"+loc); }
    }

    /**
     * Set an object in the multi-vector.
     * @param loc           The coordinates of the object in the parent vector
     * @param val           The value to the location
     * @return              The old value at the location
     */
    public Object           putAt(List loc,Object val)
    { return root.putAt(loc.listIterator(),val); }

    /**
     * For MultiVectorNode
     */
    public static int        addToSize(MultiVector v,int add)
    { return (v.size+=add); }

    /**
     * Return the root node.
     */
    public static MultiVectorNode    getRoot(MultiVector v)
    { return v.root; }

    /**
     * Sets the count without touching node contents; the values view's clear calls it after
     * emptying the root.
     */
    public static int        setSize(MultiVector v,int newSize)
    { v.size = newSize; return newSize; }

    public static int        getSize(MultiVector v)
    { return v.size; }
}
