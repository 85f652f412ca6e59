/*
 * Holds up to three elements in the public fields first, second and third and exposes them through
 * java.util.List. add fills the first null field, and both remove methods shift later fields left,
 * so a list built with these methods stays packed from first; size, isEmpty and toArray rely on
 * that packing by testing fields for null. The iterators step a position from 0 to 3 over the
 * fields directly. subList builds a new EmptyList, SingleElementSet, Pair or Triplet from the
 * current field values, while positional insertion, retainAll and toArray(Object[]) throw
 * UnsupportedOperationException.
 */
package com.nortatix.offisor;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list holding at most three elements in fixed fields.
 */
public class Triplet implements List {
  /**
   * A null field marks the end of the list: size counts fields up to the first null one, and
   * isEmpty looks only at first.
   */
  public Object first;
  public Object second;
  public Object third;


  public Triplet() {}
  public Triplet(Object f) { first = f; }
  public Triplet(Object f, Object s) { first = f;  second = s; }
  public Triplet(Object f, Object s, Object t) { first = f;  second = s; third = t; }

  // UNSUPPORTED
  public void add(int index, Object o) { throw new UnsupportedOperationException("Triplet:add"); }

  /**
   * Stores o in the first null field; once all three are filled a fourth add throws Error rather
   * than an exception. Adding null leaves that slot null, so size does not change and the next add
   * reuses the slot.
   */
  public boolean add(Object o) { 
    if (first == null) first = o;
    else if (second == null) second = o;
    else if (third == null) third = o;
    else throw new Error("Triplet:add:Overflow");
    return true;
  }

  // UNSUPPORTED
  public boolean addAll(int index, Collection c) { throw new UnsupportedOperationException("Triplet:addAll"); }

  /**
   * Adds the elements one by one through add, so with a fourth element the first three are already
   * stored when the Error is thrown. Returns true whenever it completes.
   */
  public boolean addAll(Collection c) { 
    Iterator i = c.iterator();
    while (i.hasNext()) add(i.next());
    return true;
  }

  public void clear() { first = second = third = null; }

  public boolean contains(Object o) {
    return (first != null && first.equals(o)) || (second != null && second.equals(o)) || (third != null && third.equals(o));
  }

  public boolean containsAll(Collection c) {
    // A null collection counts as fully contained.
    if (c == null) return true;
    Iterator i = c.iterator();
    while (i.hasNext()) if (!contains(i.next())) return false;
    return true;
  }

  public Object get(int index) {
    // Indices outside 0 to 2 return null instead of throwing.
    switch (index) {
    case 0: return first;
    case 1: return second;
    case 2: return third;
    }
    return null;
  }

  /**
   * Searches from first to third, so for (a, b, a) it returns 0, while lastIndexOf returns 2.
   */
  public int indexOf(Object o) { 
    if (first != null && first.equals(o)) return 0;
    if (second != null && second.equals(o)) return 1;
    if (third != null && third.equals(o)) return 2;
    return -1;
  }

  public boolean isEmpty() { return first == null; }

  public Iterator iterator() {
    return new ListIterator() {
      public int position = 0;
      private final Triplet outer = Triplet.this;

      // The walk always covers all three fields whatever the size, so Triplet("a") yields a, null,
      // null.
      public boolean hasNext() { return position < 3; }
      public boolean hasPrevious() { return position > 0; }
      public Object next() { switch (position) { case 0: position = 1; return outer.first; case 1: position = 2; return outer.second; case 2: position = 3; return outer.third; } return null; }
      public Object previous() { switch (position) { case 1: position = 0; return outer.first; case 2: position = 1; return outer.second; case 3: position = 2; return outer.third; } return null; }
      public int nextIndex() { return position; }
      // Unsupported
      public void add(Object o) { throw new UnsupportedOperationException("TripletIterator:add"); }
      public void remove() { throw new UnsupportedOperationException("TripletIterator:remove"); }
      public void set(Object o) { throw new UnsupportedOperationException("TripletIterator:set"); }
      public int previousIndex() { return position - 1; }
    };
  }

  public int lastIndexOf(Object o) {
    if (third != null && third.equals(o)) return 2;
    if (second != null && second.equals(o)) return 1;
    if (first != null && first.equals(o)) return 0;
    return -1;
  }

  public ListIterator listIterator() {
    return new ListIterator() {
      public int position = 0;
      private final Triplet outer = Triplet.this;

      public boolean hasNext() { return position < 3; }
      public boolean hasPrevious() { return position > 0; }
      public Object next() { switch (position) { case 0: position = 1; return outer.first; case 1: position = 2; return outer.second; case 2: position = 3; return outer.third; } return null; }
      public Object previous() { switch (position) { case 1: position = 0; return outer.first; case 2: position = 1; return outer.second; case 3: position = 2; return outer.third; } return null; }
      public int nextIndex() { return position; }
      // Unsupported
      public void add(Object o) { throw new UnsupportedOperationException("TripletIterator:add"); }
      public void remove() { throw new UnsupportedOperationException("TripletIterator:remove"); }
      public void set(Object o) { throw new UnsupportedOperationException("TripletIterator:set"); }
      public int previousIndex() { return position - 1; }
    };
  }

  /**
   * The starting index is not checked: an index of 3 or more makes hasNext false and next return
   * null, and an index of 3 lets previous return third first.
   */
  public ListIterator listIterator(int index) {
    return new ListIterator() {
      public int position = 0;
      private final Triplet outer = Triplet.this;

      {position=index;}

      public boolean hasNext() { return position < 3; }
      public boolean hasPrevious() { return position > 0; }
      public Object next() { switch (position) { case 0: position = 1; return outer.first; case 1: position = 2; return outer.second; case 2: position = 3; return outer.third; } return null; }
      public Object previous() { switch (position) { case 1: position = 0; return outer.first; case 2: position = 1; return outer.second; case 3: position = 2; return outer.third; } return null; }
      public int nextIndex() { return position; }
      // Unsupported
      public void add(Object o) { throw new UnsupportedOperationException("TripletIterator:add"); }
      public void remove() { throw new UnsupportedOperationException("TripletIterator:remove"); }
      public void set(Object o) { throw new UnsupportedOperationException("TripletIterator:set"); }
      public int previousIndex() { return position - 1; }
    };
  }

  /**
   * Shifts the later fields left so the list stays packed, e.g. removing a from (a, b, c) leaves
   * (b, c, null). Only the first match is removed, and second and third are examined only while
   * the fields before them are non-null.
   */
  public boolean remove(Object o) {
    if (first != null) {
      if (first.equals(o)) {
        first = second;
        second = third;
        third = null;
        return true;
      }
      if (second != null) {
        if (second.equals(o)) {
          second = third;
          third = null;
          return true;
        }
        if (third != null) {
          if (third.equals(o)) {
            third = null;
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Uses the same left shift as remove(Object). Any index outside 0 to 2 returns null and changes
   * nothing.
   */
  public Object remove(int index) {
    Object rv;

    switch (index) {
    case 0:
      rv = first;
      first = second;
      second = third;
      third = null;
      break;
    case 1: 
      rv = second;
      second = third;
      third = null;
      break;
    case 2:
      rv = third;
      third = null;
      break;
    default:
      rv = null;
      break;
    }
    return rv;
  }

  /**
   * Removes one occurrence for each element of c and returns true if at least one removal
   * happened; a null collection returns false.
   */
  public boolean removeAll(Collection c) {
    if (c != null) {
      boolean rv = false;
      Iterator i = c.iterator();

      while (i.hasNext()) 
        if (remove(i.next()))
          rv = true;

      return rv;
    }
    return false;
  }

  public boolean retainAll(Collection c) {
    throw new UnsupportedOperationException("Triplet:retailAll");

  }

  /**
   * Replaces the field in place and returns its old value without shifting, so setting a middle
   * field to null ends the list there for size. Indices outside 0 to 2 throw
   * UnsupportedOperationException.
   */
  public Object set(int index, Object o) {
    Object rv;

    switch (index) {
    case 0: rv=first; first=o; break;
    case 1: rv=second; second=o; break;
    case 2: rv=third; third=o; break;
    default: throw new UnsupportedOperationException("Single:set"); 
    }
    return rv;
  }

  /** Returns the number of elements. */
  public int size() { return first == null ? 0 : (second == null ? 1 : (third == null ? 2 : 3)); }

  /**
   * toIndex is exclusive, so subList(1, 3) returns Pair(second, third). A fromIndex above toIndex,
   * or either index outside 0 to 3, throws IndexOutOfBoundsException.
   */
  public List subList(int fromIndex, int toIndex) {
    switch (fromIndex) {
    case 0:
      switch (toIndex) {
      case 0: return new EmptyList();
      case 1: return new SingleElementSet(first);
      case 2: return new Pair(first,second);
      case 3: return new Triplet(first,second,third);
      default: break;
      }
      break;
    case 1:
      switch (toIndex) {
      case 0: break;
      case 1: return new EmptyList();
      case 2: return new SingleElementSet(second);
      case 3: return new Pair(second,third);
      default: break;
      }
      break;
    case 2:
      switch (toIndex) {
      case 0: break;
      case 1: break;
      case 2: return new EmptyList();
      case 3: return new SingleElementSet(third);
      default: break;
      }
      default: break;
    }
    throw new IndexOutOfBoundsException("Triplet:subList");
  }

  /** Returns an array of all of the elements. */
  public Object[] toArray() {
    // The length follows the highest non-null field, so with only third set the array has length 3
    // and holds two nulls.
    return (third != null ? new Object[]{first,second,third} : (second != null ? new Object[]{first,second} : (first != null ? new Object[]{first} : new Object[0])));
  }

  // UNSUPPORTED
  public Object[] toArray(Object a[]) {
    throw new UnsupportedOperationException("Triplet:toArray");
  }

  /** Returns the three elements in parentheses, separated by spaces. */
  public String toString() { return new StringBuffer().append("(").append(first).append(" ").append(second).append(" ").append(third).append(")").toString(); }

  public Object getSecond() { return second; }
  public Object getFirst() { return first; }
  public Object getThird() { return third; }
}
