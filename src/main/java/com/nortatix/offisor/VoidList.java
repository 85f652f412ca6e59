/*
 * The positional List methods all throw UnsupportedOperationException with a message naming
 * VoidList and the method; the plain Collection methods are inherited from VoidCollection.
 */
package com.nortatix.offisor;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * A list on which every index based operation is unsupported.
 */
public class VoidList extends VoidCollection implements List
{
  public VoidList()
  {
    super();
  }

  public void add(int index, Object element)
  {
    throw new UnsupportedOperationException("VoidList:add");
  }

  public boolean addAll(int index, Collection c)
  {
    throw new UnsupportedOperationException("VoidList:addAll");
  }

  public Object get(int index)
  {
    throw new UnsupportedOperationException("VoidList:get");
  }

  /**
   * Even searching throws instead of answering -1.
   */
  public int indexOf(Object o)
  {
    throw new UnsupportedOperationException("VoidList:indexOf");
  }

  public int lastIndexOf(Object o)
  {
    throw new UnsupportedOperationException("VoidList:lastIndexOf");
  }

  /**
   * Both forms throw, so positional iteration is not available and callers must expect the
   * exception.
   */
  public ListIterator listIterator()
  {
    throw new UnsupportedOperationException("VoidList:listIterator");
  }

  public ListIterator listIterator(int index)
  {
    throw new UnsupportedOperationException("VoidList:listIterator");
  }

  public Object remove(int index)
  {
    throw new UnsupportedOperationException("VoidList:remove");
  }

  public Object set(int index, Object element)
  {
    throw new UnsupportedOperationException("VoidList:set");
  }

  /**
   * No view is built for any bounds, including an empty range such as 0 to 0.
   */
  public List subList(int fromIndex, int toIndex)
  {
    throw new UnsupportedOperationException("VoidList:subList");
  }
}
