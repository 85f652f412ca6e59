/*
 * Walks a tree of MultiVectorNode lists depth first and yields every element that is neither null
 * nor a node, in index order. A stack holds one iterator per open level. advance pushes a
 * sub-node's iterator and pops iterators that are used up. The constructor and next each fetch one
 * value ahead, so hasNext only tests it for null.
 */
package com.nortatix.offisor;

import java.util.Iterator;
import java.util.Stack;

/**
 * An iterator class to scan recursively a matrix.
 */
public class MultiVectorIterator
    implements Iterator
{
    //  Data

    private Stack   stack;              // Iterator
    private Object  next;
    private final MultiVector owner;

    //  Methods

    public                  MultiVectorIterator(MultiVector o,Iterator i)
    {
        owner = o;
        stack = new Stack();
        stack.push(i);
        next = advance();
    }

    public boolean          hasNext()
    { return(next!=null); }

    public Object           next()
    {
        Object  n = next;
        
        next = advance();
        return n;
    }

    public void             remove()
    {
        throw new UnsupportedOperationException("InternalIterator:remove");
    }

    private Object          advance()
    {
        while(!stack.empty())
        {
            Iterator    i = (Iterator)stack.peek();

            if(i.hasNext())
            {
                Object  o = i.next();

                // Null padding slots left by putAt are skipped, which is also why null can safely
                // mark the end.
                if(o!=null)
                {
                    if(o instanceof MultiVectorNode)
                        stack.push(((MultiVectorNode)o).iterator());
                    else return o;
                }
            }
            else stack.pop();
        }
        return null;
    }
}
