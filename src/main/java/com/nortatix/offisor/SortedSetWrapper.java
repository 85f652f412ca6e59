package com.nortatix.offisor;

import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Wrapper for sorted sets.
 */
public class SortedSetWrapper extends TypedCollection implements
  SortedSet
{

  /**
   * Creates an instance of <code>SortedSetWrapper</code> backed up by
   * a <code>java.util.TreeSet</code>.
   */
  public SortedSetWrapper()
  {
    // A TreeSet with natural ordering, so elements must be mutually Comparable and comparator()
    // returns null.
    super(new TreeSet());
  } // SortedSetWrapper()

  /**
   * Creates an instance of <code>SortedSetWrapper</code> that
   * delegates to the specified <code>java.util.SortedSet</code>.
   */
  public SortedSetWrapper(java.util.SortedSet content)
  {
    super(content);
  } // SortedSetWrapper(java.util.SortedSet)

  /**
   * Returns the comparator.
   */
  public Comparator comparator()
  {
    // Every method casts the delegate, so the delegate must be a SortedSet. Both constructors pass
    // one.
    return ((java.util.SortedSet) this.delegate).comparator();
  } // comparator()

  /**
   * Returns the first element in this collection.
   */
  public Object first()
  {
    // Follows the SortedSet contract: first() and last() throw NoSuchElementException on an empty
    // set.
    return ((java.util.SortedSet) this.delegate).first();
  } // first()

  /**
   * Returns the headset of this collection.
   */
  public SortedSet headSet(Object toElement)
  {
    // The range views are the delegate's own views, returned without a wrapper. They share the
    // delegate's ordering and write-through behaviour.
    return ((java.util.SortedSet) this.delegate).headSet(toElement);
  } // headSet(Object)

  /**
   * Returns the last element in this collection.
   */
  public Object last()
  {
    return ((java.util.SortedSet) this.delegate).last();
  } // last()

  /**
   * Returns the subSet of this collection.
   */
  public SortedSet subSet(Object fromElement, Object toElement)
  {
    return ((java.util.SortedSet) this.delegate).subSet(fromElement,
                                                        toElement);
  } // subSet(Object,Object)

  /**
   * Returns the tailset of this collection.
   */
  public SortedSet tailSet(Object fromElement)
  {
    return ((java.util.SortedSet) this.delegate).tailSet(fromElement);
  } // tailSet(Object)

} // SortedSetWrapper
