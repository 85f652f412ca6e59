package com.nortatix.offisor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * A HashMap implementation of the <CODE>MultiMapInterface</CODE>.  This class
 * allows for multiple values to be associated with a given key.  Note that this
 * implementation allows duplicates.
 */
public class MultiValueMap extends HashMap implements MultiMapInterface
{

//=============================================================================

  /**
   * Creates a new empty instance of the <CODE>MultiValueMap</CODE> given
   * an initial capacity and load factor.
   * @param initialCapacity the initial capacity of the map
   * @param loadFactor the load factor of the map
   * @exception IllegalArgumentException if the capacity or load factor is
   *   negative.
   */
public MultiValueMap(int initialCapacity, float loadFactor)
{
  // Each key maps to a Collection of values; the casts throughout assume that every stored value
  // is a Collection.
  super(initialCapacity, loadFactor);
}

//=============================================================================

  /**
   * Creates a new empty instance of the <CODE>MultiValueMap</CODE> given
   * an initial capacity and a default load factor.
   * @param initialCapacity the initial capacity of the map
   * @exception IllegalArgumentException if the capacity is negative
   */
public MultiValueMap(int initialCapacity)
{
  super(initialCapacity);
}

//=============================================================================

  /**
   * Creates a new empty instance of the <CODE>MultiValueMap</CODE> given
   * a default initial capacity and a default load factor.
   */
public MultiValueMap()
{
  super();
}

//=============================================================================

  /**
   * Creates a new instance of the <CODE>MultiValueMap</CODE> given
   * another <CODE>MultiMapInterface</CODE>, with a default initial capacity
   * and load factor.
   * @see HashMap#HashMap(Map)
   */
public MultiValueMap(MultiMapInterface source)
{
  // HashMap's copy constructor stores the source's collections directly. Unlike putAll here, it
  // does not copy them, so both maps share the same collections.
  super(source);
}

//=============================================================================

/**
 * Allows for a <code>Collection</code> of values to be associated with the
 * specified key.  This operation will replace the existing <code>Collection
 * </code> of values that is already associated with the specified key, so
 * be careful.  This method is meant to be used when the
 * user wants to associate a group of values (<code>Collection</code>) with a
 * key.
 * @param key the key with which the specified Collection of values are
 *            associated
 * @param values the Collection of values that will be associated with the
 *               specified key.
 * @return the previous values associated with the specified key, or <tt>null
 *         </tt> if there was no mapping for the key.  A <tt>null</tt> return
 *         can also indicate that the map previously associated <tt>null</tt>
 *         with the specified key.
 */
public Collection addValues(Object key, Collection values)
{
  // The given collection replaces the key's values and is stored as is, shared with the caller. It
  // must not be null, because containsValue calls contains on every stored collection.
  return (Collection)super.put(key, values);
}

//=============================================================================

/**
 * Adds the specified value to the <code>Collection</code> of values
 * associated with the specified key, creating the collection if needed.
 * @param key key whose associated value is to be modified
 * @param value value to be added to the Collection of values associated
 *              with the specified key.
 * @return true if the value was added.  false if the operation fails to
 *              change this map as a result of this call.
 */
public boolean addValue(Object key, Object value)
{
  // Adds value to the key's collection. A key that is absent gets a new collection.
  Collection temp = (Collection)super.get(key);
  if (temp == null)
  {
    temp = new Vector();
    super.put(key, temp);
  }
  return temp.add(value);
}

//=============================================================================

/**
 * Determines whether or not the specified value is contained in this map.
 * Each <code>Collection</code> of values associated with a key is checked
 * with <code>Collection.contains(value)</code>; true is returned as soon as
 * one of them contains the value, false if none does.
 * @param value the value.
 * @return <tt>true</tt> if some key of this map is associated with the value.
 * @see java.util.HashMap#containsValue(Object)
 */
public boolean containsValue(Object value)
{
  for (Iterator i = super.values().iterator(); i.hasNext(); )
  {
    Collection temp = (Collection)i.next();
    // Matching uses each collection's own contains, so it is based on equals, not on identity.
    if (temp.contains(value))
    {
      return true;
    }
  }
  return false;
}

//=============================================================================

/**
 * Returns the <code>Collection</code> of values associated with the specified
 * key.
 * @param key key whose associated <code>Collection</code> of values is to be
 *            returned.
 * @return the <code>Collection</code> of values associated with the specified
 *         key.  Note that this is exactly the same as calling
 *         <code>get(Object key)</code> of
 *         the <code>HashMap</code>.
 *
 * @see java.util.HashMap#get(Object)
 */
public Object get(Object key)
{
  // Returns the key's whole Collection, or null when the key is absent.
  return super.get(key);
}

//=============================================================================

/**
 * Adds the specified value to the <code>Collection</code> of values
 * associated with the specified key, creating the collection if needed.
 * @param key the key.
 * @param value the value.
 * @return the <code>Collection</code> of values now associated with the key.
 */
public Object put(Object key, Object value)
{
  // Returns the key's whole collection, not the previous value as Map.put does. Duplicates are
  // kept, so two puts of "a" give [a, a].
  Collection obj = (Collection)super.get(key);
  if (obj == null)
  {
    obj = new Vector();
    super.put(key, obj);
  }
  obj.add(value);
  return obj;
}

//=============================================================================

/**
 * Associates all of the specified <code>Map</code>s mappings with this map.
 * If <code>t</code> is a <code>MultiMapInterface</code>, a copy of each of
 * its <code>Collection</code>s of values replaces the values associated with
 * the same key in this map.  Otherwise <code>put()</code> is called for each
 * mapping of <code>t</code>, adding the value to the key's values.
 *
 * @param t mappings to be stored in this map.
 */
public void putAll(Map t)
{
//
// call super.put or put on each key-value pair depending on t
//

  if (t instanceof MultiMapInterface)
  {
    for (Iterator i = t.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry me = (Map.Entry)i.next();
      // Each collection is copied into a new Vector so the two maps do not share it; this replaces
      // any values the key already had.
      super.put(me.getKey(), new Vector((Collection)me.getValue()));
    }
  }
  else
  {
    for (Iterator i = t.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry me = (Map.Entry)i.next();
      // For an ordinary map, each value is appended to the key's collection.
      put(me.getKey(), me.getValue());
    }
  }
}

//=============================================================================

/**
 * Returns a <code>Collection</code> of the values contained in this map.
 * This method concatenates the <code>Collection</code> of values associated
 * with each key, always adding to the end of the returned
 * <code>Collection</code>.  This is accomplished
 * by iterating through each <code>Collection</code> of values and then doing
 * an <code>addAll()</code> on each <code>Collection</code>.
 *
 * @return a <tt>Collection</tt> of the values contained in this map.
 */
public Collection values()
{
  // Builds a new flat Vector, so changes to it do not reach the map. For example, {a=[1,2], b=[3]}
  // gives three elements, in HashMap iteration order.
  Collection tempSuper = super.values();
  Collection temp = new Vector();
  Iterator i = tempSuper.iterator();
  while (i.hasNext())
  {
    Collection thisCollection = (Collection)i.next();
    temp.addAll(thisCollection);
  }

  return temp;
}

//=============================================================================
}
