/*
 * Fills a Collection slot with an object that refuses every query and change. Even size or isEmpty
 * throws an exception naming the method, so any use shows up at the first access instead of
 * looking like an empty collection.
 */
package com.nortatix.offisor;

import java.util.Collection;
import java.util.Iterator;

/**
   * Collection that supports no operation; every method
   * except toString throws UnsupportedOperationException.
   */

public
class VoidCollection
 implements Collection
  {

   public boolean add(Object o)
    {throw new UnsupportedOperationException("VoidCollection:add")
      ;}

   public boolean addAll(Collection c)
    {throw new UnsupportedOperationException("VoidCollection:addAll"); }

   public void clear()
    {throw new UnsupportedOperationException("VoidCollection:clear"); }

   public boolean contains(Object o)
    {throw new UnsupportedOperationException("VoidCollection:contains"); }

   public boolean containsAll(Collection c)
    {throw new UnsupportedOperationException("VoidCollection:containsAll"); }      

   public boolean isEmpty()
    {throw new UnsupportedOperationException("VoidCollection:isEmpty"); }        

   /**
    * Because iterator throws, a for-each loop over this collection fails before its first pass.
    */
   public Iterator iterator()
    {throw new UnsupportedOperationException("VoidCollection:iterator"); }       

   public boolean remove(Object o)
    {throw new UnsupportedOperationException("VoidCollection:remove"); }    

   public boolean removeAll(Collection c) 
    {throw new UnsupportedOperationException("VoidCollection:removeAll"); }       

   public boolean retainAll(Collection c) 
    {throw new UnsupportedOperationException("VoidCollection:retailAll"); }        

   public int size() 
    {throw new UnsupportedOperationException("VoidCollection:size"); }            

   public Object[] toArray() 
    {throw new UnsupportedOperationException("VoidCollection:toArray"); }  

   /**
    * Both toArray overloads give the same message, so the text alone does not say which one was
    * called.
    */
   public Object[] toArray(Object[] arr) 
    {throw new UnsupportedOperationException("VoidCollection:toArray"); }  

   /**
    * The one method that returns normally, so the object can still appear in log or error
    * messages.
    */
   public String toString()
    {return "<voidCollection/>"; }

  }//VoidCollection
