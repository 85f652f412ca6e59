/*
 * Holds two public slots, first and second, and exposes them both as a two-element List and as a
 * Map.Entry with first as key and second as value. add fills the slots in order, and the remove
 * methods compact them by moving second into first when first goes; size, isEmpty and toArray rely
 * on that order. Iterators are anonymous ListIterator classes bound to this pair that always step
 * over both slots, and they refuse changes.
 */
package com.nortatix.offisor;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class Pair implements List, Map.Entry
{
  public Object first, second;

  public Pair()
  {
  }

  public Pair(Object first_)
  {
    first=first_;
  }

  public Pair(Object first_, Object second_)
  {
    first=first_;
    second=second_;
  }

  // class Collection methods

  public boolean add(Object o)
  {
    // Fills the first empty slot; adding null to an empty pair leaves it empty yet still returns
    // true, and a third element throws Error rather than an exception.
    if (first == null)
      first=o;
    else if (second == null)
      second=o;
    else
      throw new Error("Pair:add:Overflow");

    return(true);
  }

  public boolean addAll(Collection c)
  {
    // Elements are added one by one, so a collection of three adds two and then throws, leaving
    // the pair full.
    for (Iterator i=c.iterator(); i.hasNext(); )
      add(i.next());

    return(true);
  }

  public void clear()
  {
    first=second=null;
  }

  public boolean contains(Object o)
  {
    // Null slots are skipped, and under the equals contract a null argument never matches.
    return(((first != null) && first.equals(o)) ||
           ((second != null) && second.equals(o)));
  }

  public boolean containsAll(Collection c)
  {
    // A null collection counts as contained.
    if (c == null)
      return(true);

    for (Iterator i=c.iterator(); i.hasNext(); )
    {
      if (!contains(i.next()))
        return(false);
    }

    return(true);
  }

  public boolean isEmpty()
  {
    // Only first is checked, matching the fill order that add keeps.
    return(first == null);
  }

  public Iterator iterator()
  {
    // The anonymous class reads the pair through its own pair field, so changes to first and
    // second made during iteration show up in later calls.
    return(new ListIterator()
        {
          public int cursor=0;

          public boolean hasNext()
          {
            // True until both slots have been returned, whatever they hold: a pair with only first
            // set yields that value and then null.
            return(cursor < 2);
          }

          public Object next()
          {
            switch (cursor)
            {
              case 0 :
                cursor=1;

                return(pair.first);
              case 1 :
                cursor=2;

                return(pair.second);
              // Past the end, next returns null instead of throwing NoSuchElementException.
              default :
                return(null);
            }
          }

          public void remove()
          {
            throw new UnsupportedOperationException("PairIterator:remove");
          }

          public void add(Object o)
          {
            throw new UnsupportedOperationException("PairIterator:add");
          }

          public boolean hasPrevious()
          {
            return(cursor > 0);
          }

          public int nextIndex()
          {
            return(cursor);
          }

          public Object previous()
          {
            // Steps back: from cursor 2 it returns second, from 1 it returns first, and at 0 it
            // returns null.
            switch (cursor)
            {
              case 1 :
                cursor=0;

                return(pair.first);
              case 2 :
                cursor=1;

                return(pair.second);
              default :
                return(null);
            }
          }

          public int previousIndex()
          {
            return(cursor-1);
          }

          public void set(Object o)
          {
            throw new UnsupportedOperationException("PairIterator:set");
          }

          private final Pair pair=Pair.this;
        });
  }

  public boolean remove(Object o)
  {
    // Removing first moves second up, so {a,b} minus a becomes {b}; only one slot is cleared per
    // call.
    if (first != null)
    {
      if (first.equals(o))
      {
        first=second;
        second=null;

        return(true);
      }
      else if ((second != null) && second.equals(o))
      {
        second=null;

        return(true);
      }
    }

    return(false);
  }

  public boolean removeAll(Collection c)
  {
    // A null collection removes nothing and returns false.
    if (c == null)
      return(false);

    boolean result=false;

    for (Iterator i=c.iterator(); i.hasNext(); )
    {
      if (remove(i.next()))
        result=true;
    }

    return(result);
  }

  public boolean retainAll(Collection c)
  {
    throw new UnsupportedOperationException("Pair:retailAll");
  }

  public int size()
  {
    // Counts from first: a null first means 0 even when second was set through set or the field.
    return((first == null)?0:
           ((second == null)?1:
            2));
  }

  public Object[] toArray()
  {
    // An array of length two is returned whenever second is set, even if first is null.
    if (second != null)
    {
      Object[] result={first, second};

      return(result);
    }
    else if (first != null)
    {
      Object[] result={first};

      return(result);
    }
    else
    {
      Object[] result={};

      return(result);
    }
  }

  public Object[] toArray(Object[] a)
  {
    throw new UnsupportedOperationException("Pair:toArray");
  }

  // class List methods

  public void add(int index, Object element)
  {
    throw new UnsupportedOperationException("Pair:add");
  }

  public boolean addAll(int index, Collection c)
  {
    throw new UnsupportedOperationException("Pair:addAll");
  }

  public Object get(int index)
  {
    // Indexes other than 0 and 1 give null rather than an exception.
    switch (index)
    {
      case 0 :
        return(first);
      case 1 :
        return(second);
      default :
        return(null);
    }
  }

  public int indexOf(Object o)
  {
    if ((first != null) && first.equals(o))
      return(0);

    if ((second != null) && second.equals(o))
      return(1);

    return(-1);
  }

  public int lastIndexOf(Object o)
  {
    // Searched from the back, so for {a,a} it returns 1 while indexOf returns 0.
    if ((second != null) && second.equals(o))
      return(1);

    if ((first != null) && first.equals(o))
      return(0);

    return(-1);
  }

  public ListIterator listIterator()
  {
    // Starts at cursor 0 and walks exactly like the iterator from iterator().
    return(new ListIterator()
        {
          public int cursor=0;

          public boolean hasNext()
          {
            return(cursor < 2);
          }

          public Object next()
          {
            switch (cursor)
            {
              case 0 :
                cursor=1;

                return(pair.first);
              case 1 :
                cursor=2;

                return(pair.second);
              default :
                return(null);
            }
          }

          public void remove()
          {
            throw new UnsupportedOperationException("PairIterator:remove");
          }

          public void add(Object o)
          {
            throw new UnsupportedOperationException("PairIterator:add");
          }

          public boolean hasPrevious()
          {
            return(cursor > 0);
          }

          public int nextIndex()
          {
            return(cursor);
          }

          public Object previous()
          {
            switch (cursor)
            {
              case 1 :
                cursor=0;

                return(pair.first);
              case 2 :
                cursor=1;

                return(pair.second);
              default :
                return(null);
            }
          }

          public int previousIndex()
          {
            return(cursor-1);
          }

          public void set(Object o)
          {
            throw new UnsupportedOperationException("PairIterator:set");
          }

          private final Pair pair=Pair.this;
        });
  }

  public ListIterator listIterator(int index)
  {
    return(new ListIterator()
        {
          public int cursor=0;

          public boolean hasNext()
          {
            return(cursor < 2);
          }

          public Object next()
          {
            switch (cursor)
            {
              case 0 :
                cursor=1;

                return(pair.first);
              case 1 :
                cursor=2;

                return(pair.second);
              default :
                return(null);
            }
          }

          public void remove()
          {
            throw new UnsupportedOperationException("PairIterator:remove");
          }

          public void add(Object o)
          {
            throw new UnsupportedOperationException("PairIterator:add");
          }

          public boolean hasPrevious()
          {
            return(cursor > 0);
          }

          public int nextIndex()
          {
            return(cursor);
          }

          public Object previous()
          {
            switch (cursor)
            {
              case 1 :
                cursor=0;

                return(pair.first);
              case 2 :
                cursor=1;

                return(pair.second);
              default :
                return(null);
            }
          }

          public int previousIndex()
          {
            return(cursor-1);
          }

          public void set(Object o)
          {
            throw new UnsupportedOperationException("PairIterator:set");
          }

          {
            // This initializer runs after the field's zero start, so iteration begins at index;
            // the value is not range checked, and 2 or more gives an iterator with no next
            // element.
            cursor=index;
          }

          private final Pair pair=Pair.this;
        });
  }

  /**
   * Returns the removed value, or null for an index other than 0 or 1.
   */
  public Object remove(int index)
  {
    Object result;

    switch (index)
    {
      // Same compaction as remove(Object): second moves into first.
      case 0 :
        result=first;
        first=second;
        second=null;

        break;
      case 1 :
        result=second;
        second=null;

        break;
      default :
        result=null;

        break;
    }

    return(result);
  }

  public Object set(int index, Object element)
  {
    Object result;

    // Only indexes 0 and 1 can be set; set does not compact, so set(0, null) can leave a null
    // first before a non-null second.
    switch (index)
    {
      case 0 :
        result=first;
        first=element;

        break;
      case 1 :
        result=second;
        second=element;

        break;
      default :
        throw new UnsupportedOperationException("Single:set");
    }

    return(result);
  }

  public List subList(int fromIndex, int toIndex)
  {
    // Accepted bounds are (0,0), (0,1), (0,2), (1,1) and (1,2); each builds a new object from the
    // current values, with (0,2) giving a separate Pair, and any other bounds throw
    // IndexOutOfBoundsException.
    switch (fromIndex)
    {
      case 0 :
        switch (toIndex)
        {
          case 0 :
            return(new EmptyList());
          case 1 :
            return(new SingleElementSet(first));
          case 2 :
            return(new Pair(first, second));
          default :
            throw new IndexOutOfBoundsException("Pair:subList");
        }
      case 1 :
        switch (toIndex)
        {
          case 0 :
            throw new IndexOutOfBoundsException("Pair:subList");
          case 1 :
            return(new EmptyList());
          case 2 :
            return(new SingleElementSet(second));
          default :
            throw new IndexOutOfBoundsException("Pair:subList");
        }
      default :
        throw new IndexOutOfBoundsException("Pair:subList");
    }
  }

  // class Map.Entry methods

  public Object getKey()
  {
    // As a Map.Entry the key is first; setValue changes only second.
    return(first);
  }

  public Object getValue()
  {
    return(second);
  }

  public Object setValue(Object value)
  {
    Object old=second;

    second=value;

    return(old);
  }

  // class Object methods

  public boolean equals(Object obj)
  {
    if (!(obj instanceof Pair))
      return(false);

    Pair pair=(Pair)obj;

    // Only another Pair can be equal; a List or Map.Entry holding the same values compares
    // unequal.
    return((Comparisons.deepEquals(first, pair.first)) &&
           (Comparisons.deepEquals(second, pair.second)));
  }

  public int hashCode()
  {
    // Second's hash is weighted by 17, so swapping the slots usually changes the result.
    return(Comparisons.hashCodeOf(first)+(Comparisons.hashCodeOf(second)*17));
  }

  public String toString()
  {
    StringBuffer result=new StringBuffer();

    result.append('{');

    // Gives {a,b}, {a}, {}, or {b} when only second is set; there are no spaces.
    if (first != null)
    {
      result.append(first.toString());

      if (second != null)
        result.append(',');
    }

    if (second != null)
      result.append(second.toString());

    result.append('}');

    return(result.toString());
  }

  public Object getFirst()
  {
    return(first);
  }

  public Object getSecond()
  {
    return(second);
  }
}
