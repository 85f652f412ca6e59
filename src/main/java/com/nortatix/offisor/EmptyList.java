/*
 * Every read answers as a collection that holds nothing, and every range view returns this same
 * instance, so each query and view gives the same empty result. Calls that would add or replace
 * elements throw, while removals that cannot find anything only report no change. The public
 * constants all name one shared instance. Equality is by emptiness alone, not by class, so it
 * matches the empty List and Set types of other libraries.
 */
package com.nortatix.offisor;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.Spliterator;
import java.util.Spliterators;

/**
 * An immutable collection without elements. It is at once a List and a SortedSet, so one instance
 * serves wherever an empty collection of either kind is wanted; SingleElementSet extends it.
 */
public class EmptyList implements List, SortedSet, Serializable
{
  private static final long serialVersionUID = 0L;

  /** A shared empty list. */
  public static final List EMPTY = new EmptyList();

  /** A shared empty set. */
  public static final Set EMPTY_SET = (Set) EMPTY;

  /** A shared empty collection. */
  public static final Collection INSTANCE = EMPTY;

  /** The registered fonts of a face that has none. */
  public static final Collection registeredFonts = EMPTY;

  /** The ordering of a sorted set, or null for the natural ordering. */
  private final Comparator comparator;

  public EmptyList()
  {
    this( null );
  }

  public EmptyList( Comparator comparator )
  {
    this.comparator = comparator;
  }

  public Comparator comparator() { return comparator; }

  public int size() { return 0; }
  public boolean isEmpty() { return true; }
  public boolean contains( Object o ) { return false; }
  /**
   * Holding nothing, it contains all of an argument only when that argument is empty; a null
   * argument throws NullPointerException.
   */
  public boolean containsAll( Collection c ) { return c.isEmpty(); }
  public Iterator iterator() { return Collections.emptyIterator(); }
  public ListIterator listIterator() { return Collections.emptyListIterator(); }

  /**
   * Position 0, the end of an empty list, is the only valid start; any other index, negative ones
   * included, throws.
   */
  public ListIterator listIterator( int index )
  {
    if ( index != 0 )
      throw new IndexOutOfBoundsException( "Index: " + index );
    return listIterator();
  }

  public Spliterator spliterator() { return Spliterators.emptySpliterator(); }
  public Object[] toArray() { return new Object[0]; }

  /**
   * The Collection contract sets the slot after the last element to null when the array has room,
   * and with no elements that slot is a[0]. The caller's array is always returned, so a
   * zero-length array comes back as it went in.
   */
  public Object[] toArray( Object[] a )
  {
    if ( a.length > 0 )
      a[0] = null;
    return a;
  }

  /**
   * No index is valid, so every call throws.
   */
  public Object get( int index ) { throw new IndexOutOfBoundsException( "Index: " + index ); }
  public int indexOf( Object o ) { return -1; }
  public int lastIndexOf( Object o ) { return -1; }

  public List subList( int start, int end )
  {
    // Only the range 0 to 0 exists: subList(0, 0) returns this, while subList(0, 1) throws.
    if ( start != 0 || end != 0 )
      throw new IndexOutOfBoundsException( "Range: " + start + "-" + end );
    return this;
  }

  /**
   * A sorted set without elements has no ends. The range views below return this whatever bounds
   * they get, and they never check those bounds against the comparator.
   */
  public Object first() { throw new NoSuchElementException(); }
  public Object last() { throw new NoSuchElementException(); }
  public SortedSet headSet( Object toElement ) { return this; }
  public SortedSet tailSet( Object fromElement ) { return this; }
  public SortedSet subSet( Object fromElement, Object toElement ) { return this; }

  /**
   * The calls that would add or replace elements throw, so the shared instance stays empty for
   * everyone who holds it.
   */
  public boolean add( Object o ) { throw new UnsupportedOperationException( "Empty:add" ); }
  public void add( int index, Object o ) { throw new UnsupportedOperationException( "Empty:add" ); }
  public boolean addAll( Collection c ) { throw new UnsupportedOperationException( "Empty:addAll" ); }
  public boolean addAll( int index, Collection c ) { throw new UnsupportedOperationException( "Empty:addAll" ); }
  public Object set( int index, Object o ) { throw new UnsupportedOperationException( "Empty:set" ); }
  /**
   * Removal by position throws as get does, since no index is valid. Removals by value or by
   * collection return false instead of throwing.
   */
  public Object remove( int index ) { throw new IndexOutOfBoundsException( "Index: " + index ); }
  public boolean remove( Object o ) { return false; }
  public boolean removeAll( Collection c ) { return false; }
  public boolean retainAll( Collection c ) { return false; }
  public void clear() { }

  /**
   * Equal to any empty list or set.
   */
  public boolean equals( Object o )
  {
    // A list and a set compare equal here if both are empty, e.g. an empty ArrayList and an empty
    // HashSet; anything that is not a List or a Set is unequal.
    return ( o instanceof List || o instanceof Set ) && ( (Collection) o ).isEmpty();
  }

  public int hashCode() { return 0; }
  public String toString() { return "[]"; }
}
