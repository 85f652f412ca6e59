package com.nortatix.offisor;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

/**
 * A Set that only supports a single element. This class can best be
 * described as a List wrapper for a single Object.
 */
public class SingleElementSet extends EmptyList
{
  /**
   * The only element. Null means the set is empty: size, isEmpty, toArray and toString all treat a
   * null element as no element.
   */
  public Object element;
  
  //============================================================================
  // Construction

  /**
   * Construct an empty set.
   */
  public SingleElementSet()
  {
  }
  
  /**
   * Construct an empty sorted set.
   */
  public SingleElementSet( Comparator comp )
  {
    super( comp );
  }

  /**
   * Construct a set containing the specified element.
   */
  public SingleElementSet( Object element )
  {
    // A null element gives an empty set, the same as the no-argument constructor.
    this.element = element;
  }
  
  /**
   * Construct a sorted set containing the specified element.
   */
  public SingleElementSet( Comparator comp, Object element )
  {
    super( comp );
    this.element = element;
  }
  
  //----------------------------------------------------------------------------

  /**
   * Add the specified object if there is no element currently in the set.
   * Throw an UnsupportedOperationException if the Set already has an element.
   */
  public boolean add( Object o )
  {
    // Any held element makes add throw, even one equal to o. Adding null to an empty set leaves it
    // empty and returns false.
    if ( element != null )
      throw new UnsupportedOperationException( "Single:add" );
    
    this.element = o;
    return ( element != null );
  }

  /**
   * Add the elements in the specified Collection.  Throw an
   * UnsupportedOperationException if there is already an element
   * in the set when another one is added.
   */
  public boolean addAll( Collection c )
  {
    if ( c == null )
      return false;

    boolean result = false;
    
    for ( Iterator iter = c.iterator(); iter.hasNext(); )
    {
      // The first non-null entry is stored and the next non-null entry makes add throw. So a
      // collection of two distinct objects stores one and then fails partway.
      if ( add( iter.next() ) )
        result = true;
    }
    
    return result;
  }

  /**
   * Remove the element from the Set.
   */
  public void clear()
  {
    element = null;
  }

  /**
   * Return true if the element in the Set equals the specified object.
   */
  public boolean contains( Object o )
  {
    // Because null is the empty state, contains(null) is always false.
    return ( element != null && element.equals( o ) );
  }

  /**
   * Return true if every element in the specified Collection equals
   * the single element in the Set.  The Collection may be empty or
   * contain multiple duplicate elements.
   */
  public boolean containsAll( Collection c )
  {
    // A null collection is treated like an empty one, which is contained.
    if ( c == null )
      return true;
    
    for ( Iterator iter = c.iterator(); iter.hasNext(); )
    {
      if ( !contains( iter.next() ) )
        return false;
    }
    
    return true;
  }

  /**
   * Return true if the Set element is null.
   */
  public boolean isEmpty()
  {
    return ( element == null );
  }

  /**
   * Return an iterator.
   */
  public Iterator iterator()
  {
    // The cursor is 0 before the element and 1 after it. All mutators throw, so iterating never
    // changes the set.
    return new ListIterator()
    {
      // The element is read from the owner at each call, so a change made after the iterator was
      // created is visible to it.
      private final SingleElementSet owner = SingleElementSet.this;
      public int index = 0;

      public void add( Object o )
      {
        throw new UnsupportedOperationException( "SingleIterator:add" );
      }
      
      public boolean hasNext()
      {
        return ( index < 1 && owner.element != null );
      }

      public boolean hasPrevious()
      {
        return ( index > 0 );
      }

      public Object next()
      {
        switch ( index )
        {
          case 0:
            index = 1;
            return owner.element;

          default:
            return null;
        }
      }

      public int nextIndex()
      {
        return index;
      }

      public Object previous()
      {
        switch ( index )
        {
          case 1:
            index = 0;
            return owner.element;
          
          default:
            return null;
        }
      }

      public int previousIndex()
      {
        return ( index - 1 );
      }

      public void remove()
      {
        throw new UnsupportedOperationException( "SingleIterator:remove" );
      }

      public void set( Object o )
      {
        throw new UnsupportedOperationException( "SingleIterator:set" );
      }
    };
  }

  /**
   * Remove the Set element if it equals the specified object.
   */
  public boolean remove( Object o )
  {
    if ( element != null && element.equals( o ) )
    {
      this.element = null;
      return true;
    }
    else
      return false;
  }

  /**
   * Remove all of the elements in the specified collection from the Set.
   * The single element in the Set must equal one of the elements in the
   * collection to be removed.
   */
  public boolean removeAll( Collection c )
  {
    if ( c == null )
      return false;
      
    boolean result = false;
    
    for ( Iterator iter = c.iterator(); iter.hasNext(); )
    {
      // remove can succeed at most once, so the result is true if any entry equals the element.
      if ( remove( iter.next() ) )
        result = true;
    }
    
    return result;
  }

  /**
   * Throw an UnsupportedOperationException no matter what is passed in.
   */
  public boolean retainAll( Collection c )
  {
    throw new UnsupportedOperationException( "Single:retailAll" );
  }

  /**
   * Return 1 if the set element is not null
   */
  public int size()
  {
    return ( element == null ? 0 : 1 );
  }

  /**
   * Return an array with exactly one element if the Set element is not null.
   */
  public Object[] toArray()
  {
    return ( element != null ? new Object[]{ element } : new Object[0] );
  }

  /**
   * Copy the Set element into the specified array. If the length of the
   * array is greater than zero it will be used instead of creating a new
   * array.
   */
  public Object[] toArray( Object[] a )
  {
    if ( element != null &&
         a != null &&
         a.getClass().getComponentType().isAssignableFrom( element.getClass() ) )
    {
      a = ( a.length > 0 ? a : new Object[1] );
      a[0] = element;
      return a;
    }
    else
      return new Object[0];
  }

  //============================================================================
  // List methods
  
  /**
   * Throw an UnsupportedOperationException.
   */
  public void add( int index, Object o )
  {
    throw new UnsupportedOperationException( "Single:add" );
  }
  
  /**
   * Throw an UnsupportedOperationException.
   */
  public boolean addAll( int index, Collection c )
  {
    throw new UnsupportedOperationException( "Single:addAll" );
  }
  
  /**
   * Return the element if the index == 0, otherwise null.
   */
  public Object get( int index )
  {
    return ( index == 0 ? element : null );
  }

  /**
   * Return 0 if the set element is not null and equals the specified object.
   */
  public int indexOf( Object o )
  {
    if ( element != null && element.equals( o ) )
      return 0;
    else
      return -1;
  }
  
  /**
   * Return 0 if the set element is not null and equals the specified object.
   */
  public int lastIndexOf( Object o )
  {
    if ( element != null && element.equals( o ) )
      return 0;
    else
      return -1;
  }

  public ListIterator listIterator()
  {
    return new ListIterator()
    {
      private final SingleElementSet owner = SingleElementSet.this;
      public int index = 0;

      public void add( Object o )
      {
        throw new UnsupportedOperationException( "SingleIterator:add" );
      }
      
      public boolean hasNext()
      {
        return ( index < 1 && owner.element != null );
      }

      public boolean hasPrevious()
      {
        return ( index > 0 );
      }

      public Object next()
      {
        switch ( index )
        {
          case 0:
            index = 1;
            return owner.element;

          default:
            return null;
        }
      }

      public int nextIndex()
      {
        return index;
      }

      public Object previous()
      {
        switch ( index )
        {
          case 1:
            index = 0;
            return owner.element;
          
          default:
            return null;
        }
      }

      public int previousIndex()
      {
        return ( index - 1 );
      }

      public void remove()
      {
        throw new UnsupportedOperationException( "SingleIterator:remove" );
      }

      public void set( Object o )
      {
        throw new UnsupportedOperationException( "SingleIterator:set" );
      }
    };
  }
  
  /**
   * Return a list iterator starting at the specified index.
   */
  public ListIterator listIterator( final int start )
  {
    return new ListIterator()
    {
      private final SingleElementSet owner = SingleElementSet.this;
      // A start of 0 places the cursor before the element and a start of 1 places it after.
      public int index = start;

      public void add( Object o )
      {
        throw new UnsupportedOperationException( "SingleIterator:add" );
      }
      
      public boolean hasNext()
      {
        return ( index < 1 && owner.element != null );
      }

      public boolean hasPrevious()
      {
        return ( index > 0 );
      }

      public Object next()
      {
        switch ( index )
        {
          case 0:
            index = 1;
            return owner.element;

          default:
            return null;
        }
      }

      public int nextIndex()
      {
        return index;
      }

      public Object previous()
      {
        switch ( index )
        {
          case 1:
            index = 0;
            return owner.element;
          
          default:
            return null;
        }
      }

      public int previousIndex()
      {
        return ( index - 1 );
      }

      public void remove()
      {
        throw new UnsupportedOperationException( "SingleIterator:remove" );
      }

      public void set( Object o )
      {
        throw new UnsupportedOperationException( "SingleIterator:set" );
      }
    };
  }

  /**
   * Remove the element and return it if index == 0, otherwise return null.
   */
  public Object remove( int index )
  {
    if ( index != 0 )
      return null;

    Object result = this.element;
    this.element = null;
    return result;
  }
  
  /**
   * Set the element and return the previous element if index == 0.
   * Throw an UnsupportedOperationException otherwise.
   */
  public Object set( int index, Object o )
  {
    if ( index != 0 )
      throw new UnsupportedOperationException( "Single:set" );
    
    Object result = this.element;
    // Setting null at index 0 empties the set, since null is the empty state.
    this.element = o;
    return result;
  }

  /**
   * Return an empty list for (0, 0) and a new set holding the element
   * for (0, 1).
   */
  public List subList( int start, int end )
  {
    switch ( start )
    {
      case 0:
        switch ( end )
        {
          case 0:
            return new EmptyList();
        
          case 1:
            // This is a new set holding the same element, not a view. It is built without this
            // set's comparator.
            return new SingleElementSet( this.element );
          
          default:
            throw new IndexOutOfBoundsException( "Single:subList" );
        }
      
      default:
        throw new IndexOutOfBoundsException( "Single:subList" );
    }    
  }

  //============================================================================
  // Object methods
  
  /**
   * Return true if the specified object is an SingeElementSet with the same
   * element. The comparator is ignored.
   */
  public boolean equals( Object o )
  {
    // Only SingleElementSet instances can be equal, so a plain EmptyList or another Set with the
    // same contents compares unequal.
    if ( !( o instanceof SingleElementSet ) )
      return false;
    
    SingleElementSet s = (SingleElementSet)o;
    return Comparisons.deepEquals( this.element, s.element );
  }
  
  /**
   * The hash code for the set is computed from the element.
   */
  public int hashCode()
  {
    // Like equals, this depends only on the element, so equal sets get equal hash codes regardless
    // of comparator.
    return Comparisons.hashCodeOf( this.element );
  }
  
  /**
   * The set is represented as an open curly brace followed by the string
   * representation of the element followed by a close curly brace.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append( '{' );
    // An empty set prints as "{}".
    sb.append( element != null ? element.toString() : "" );
    sb.append( '}' );
    return sb.toString();
  }

  //============================================================================
  // Additional methods
  
  public Object getElement()
  {
    return this.element;
  }
  
  //============================================================================
  // SortedSet methods
  
  public Object first()
  {
    // first and last throw when the set is empty, as SortedSet requires.
    if ( element == null )
      throw new NoSuchElementException( "Single:first" );
    
    return this.element;
  }
  
  /**
   * The toElement bound is exclusive. With element 5, headSet(5) is empty and headSet(6) returns
   * this set itself, which shares state with the original.
   */
  public SortedSet headSet( Object toElement )
  {
    return ( element != null &&
             Comparisons.compareWith( element, toElement, comparator() ) >= 0 ?
               new EmptyList( comparator() ) :
               this );
  }
  
  public Object last()
  {
    if ( element == null )
      throw new NoSuchElementException( "Single:last" );
    
    return this.element;
  }
  
  /**
   * fromElement is inclusive and toElement is exclusive. With element 5, subSet(5, 6) keeps the
   * element and subSet(3, 5) is empty. An empty set always returns itself.
   */
  public SortedSet subSet( Object fromElement,
                           Object toElement )
  {
    Comparator comp = comparator();
    
    return ( ( element != null ) &&
             ( ( Comparisons.compareWith( element, fromElement, comp ) < 0 ) ||
               ( Comparisons.compareWith( element, toElement, comp ) >= 0 ) ) ?
               new EmptyList( comparator() ) :
               this );
  }
  
  /**
   * fromElement is inclusive. With element 5, tailSet(5) returns this set and tailSet(6) returns
   * an empty set with the same comparator.
   */
  public SortedSet tailSet( Object fromElement )
  {
    return ( element != null &&
             Comparisons.compareWith( element, fromElement, comparator() ) < 0 ) ?
        new EmptyList( comparator() ) :
        this;
  }
}
