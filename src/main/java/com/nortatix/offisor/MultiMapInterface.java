package com.nortatix.offisor;

import java.util.Collection;
import java.util.Map;

/**
 * A Map whose keys collect several values. addValue and addValues add to a key's collection, and
 * the Map methods redeclared here restate their contracts for that multi-valued use.
 */
public interface MultiMapInterface extends Map {

    /** Returns true if the multi-map contains the given value.
      * @param value Search value.
      * @return True if the map contains the value.
      */
    boolean containsValue(Object value);

    /** Gets the value for the key.
      * @param key Search key.
      * @return The associated value, null if not found.
      */
    Object get(Object key);

    /** Adds the value to the given dictionary key.
      * @param key Dictionary key.
      * @param value Dictionary value.
      * @return The previous value, null if none.
      */
    Object put(Object key, Object value);

    /** Adds the map of key/value pairs to the multi-mapping.
      * @param map Collection of key/value pairs to add.
      */
    void putAll(Map map);

    /** Gets the collection of multi-map values
      */
    Collection values();
    
    /** Adds a collection of values to a key.
      * @param key Dictionary key.
      * @param values Collection of values to add.
      */
    Collection addValues(Object key, Collection values);
 
    /** Adds a value to a key.
      * @param key Dictionary key.
      * @param value Value to add.
      * @return true if the value was not previously in the collection.
      */
    boolean addValue(Object key, Object value);
}
