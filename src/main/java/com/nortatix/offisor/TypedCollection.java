package com.nortatix.offisor;

import java.util.Collection;
import java.util.Iterator;

/**
 * This class implements a Collection with only objects of a certain type.
 */
public class TypedCollection implements Collection
{

  /**
   * The delegate is public and can also be replaced through setDelegate; neither route checks
   * element types.
   */
  public Collection delegate;

  private Class elementType;

  public TypedCollection(Collection delegate)
  {
    // No element type is set, so no element is ever checked.
    this.delegate = delegate;
  }

  public TypedCollection(Collection delegate, Class elementType)
  {
    super();
    // The element type must be set before checkElements runs, because that check reads it.
    this.elementType = elementType;
    this.delegate = checkElements(delegate);
  }

  public boolean add(Object o)
  {
    // The element is checked before the delegate sees it. A mismatch throws Error, not
    // ClassCastException.
    return this.delegate.add(checkElement(o));
  }

  public boolean addAll(Collection c)
  {
    // All elements are checked before any is added, so a mismatch adds nothing through this call.
    return this.delegate.addAll(checkElements(c));
  }

  public void clear()
  {
    this.delegate.clear();
  }

  public boolean contains(Object o)
  {
    return this.delegate.contains(o);
  }

  public boolean containsAll(Collection c)
  {
    return this.delegate.containsAll(c);
  }

  public boolean isEmpty()
  {
    return this.delegate.isEmpty();
  }

  public Iterator iterator()
  {
    // Returns the delegate's own iterator, so any removal through it changes the delegate
    // directly.
    return this.delegate.iterator();
  }

  public boolean remove(Object o)
  {
    return this.delegate.remove(o);
  }

  public boolean removeAll(Collection c)
  {
    return this.delegate.removeAll(c);
  }

  public boolean retainAll(Collection c)
  {
    return this.delegate.retainAll(c);
  }

  public int size()
  {
    return this.delegate.size();
  }

  public Object[] toArray()
  {
    return this.delegate.toArray();
  }

  public Object[] toArray(Object[] o)
  {
    return this.delegate.toArray(o);
  }

  /**
   * Returns the delegate.
   * @return Collection
   */
  public Collection getDelegate()
  {
    return this.delegate;
  }

  /**
   * Sets the delegate.
   * @param delegate The delegate to set
   */
  public void setDelegate(Collection delegate)
  {
    this.delegate = delegate;
  }

  public String toString()
  {
    // Joins the elements with commas; an empty collection gives "".
    String str = "";
    Iterator iter = iterator();
    if (iter.hasNext())
    {
      str += String.valueOf(iter.next());
      while (iter.hasNext())
      {
        str += "," + String.valueOf(iter.next());
      }
    }
    return str;
  }

  /**
   * @param element Object
   * @exception Error if element is not of elementType
   * @return element
   */
  private Object checkElement(Object element)
  {
    if (this.elementType != null)
    {
      // isInstance is false for null, so a null element is rejected whenever a type is set.
      if (!this.elementType.isInstance(element))
      {
        throw new Error(
          element + " is not of type " + this.elementType);
      }
    }
    return element;
  }

  /**
   * Checks if all elements of a collection are of type elementType.
   * @param c Collection
   * @exception Error if one or more elements are not of elementType
   * @return c
   */
  private Collection checkElements(Collection c)
  {
    if (this.elementType != null)
    {
      Iterator iterator = c.iterator();
      while (iterator.hasNext())
      {
        Object element = iterator.next();
        if (!this.elementType.isInstance(element))
        {
          throw new Error(
            element + " is not of type " + this.elementType);
        }
      }
    }
    return c;
  }

}
