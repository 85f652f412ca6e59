package com.nortatix.offisor;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A <code>FallbackMap</code> is a <code>Map</code>
 * implementation that uses a fallback <code>Map</code> to
 * supply values when the value is not contained in the core
 * <code>Map</code>.
 */
public class FallbackMap
extends IndirectMap{

    /**
     * The <code>Map</code> used by this implementation to supply
     * values missing from the core <code>Map</code>.
     */
    public Map fallback;

    /**
     * Creates an empty map without a fallback.
     */
    public FallbackMap() {
    }

    /**
     * Creates an empty map.
     * @param fallback the <code>Map</code> to use as the fallback <code>Map</code>.
     */
    public FallbackMap(Map fallback) {
        // The core starts empty, so every lookup is answered by the fallback until values are put.
        // A null fallback leaves only the core.
        this.fallback = fallback;
    }

    /**
     * Create a map with the same mappings as the specified map.
     *
     * @param map the map whose mappings are to be placed in this map.
     * @param fallback the <code>Map</code> to use as the fallback <code>Map</code>.
     */
    public FallbackMap(Map map, Map fallback) {
        super(map);
        this.fallback = fallback;
    }

    /**
     * Returns the fallback <code>Map</code>, which supplies the default values.
     */
    public Map getDefaults() {
        return fallback;
    }

    /**
     * Replaces the fallback <code>Map</code>; null leaves only the core.
     */
    public void setDefaults(Map defaults) {
        fallback = defaults;
    }

    /**
     * Returns true if this map contains a mapping for the specified key.
     * @param key the key whose presence in this map is to be tested.
     * @return true if this map contains a mapping for the specified key.
     */
    public boolean containsKey(Object key) {
        return (
            super.containsKey(key) ||
                (fallback != null && fallback.containsKey(key)));
    }

    /**
     * Return <code>true</code> if this map maps one or more keys to 
     * the specified value.
     * @param value value whose presence in the values of this map is
     * to be tested.
     * @return <code>true</code> if this map maps one or more keys to 
     * the specified value.
     */
    public boolean containsValue(Object value) {

        // This goes through values(), so the test is linear in the key count and sees fallback
        // values that the core does not shadow.
        return(values().contains(value));
    }

    /**
     * Return the value to which this map maps the specified key.
     *
     * @param key the key whose associated value is to be returned.
     */
    public Object get(Object key) {

        Object o = super.get(key);
        // A key mapped to null in the core counts as absent, so the fallback's value for it is
        // returned instead.
        return( (o != null)? o: (fallback != null)? fallback.get(key): null );
    }

    /**
     * Returns a set view of the mappings contained in this map.  Each element
     * in the returned set is a {@link java.util.Map.Entry} whose value is
     * looked up in this map and whose <code>setValue</code> puts into this map.
     * 
     * @return a set view of the mappings contained in this map.
     */ 
    public Set entrySet() {

        return(
            new AbstractSet() {

                public boolean isEmpty() {

                    return( FallbackMap.this.isEmpty() );
                }

                /**
                 * Return an iterator over the entries of the map, one
                 * entry per key of the map.
                 * @return an <code>Iterator</code> over the elements in this collection.
                 */
                public Iterator iterator() {

                    return(
                        new IteratorWrapper( FallbackMap.this.keySet().iterator() ) {

                            public Object next() {
                                
                                final Object key = delegate.next();
                                return(
                                    new Map.Entry() {
                                        public Object getKey() {
                                            return( key );
                                        }
                                        public Object getValue() {
                                            // The value is looked up on every call, so an entry
                                            // reflects later changes. setValue goes through this
                                            // map's put.
                                            return( FallbackMap.this.get( key ) );
                                        }
                                        public Object setValue(Object value) {
                                            return( FallbackMap.this.put( key, value ) );
                                        }
                                    }
                                );
                            }
                        }
                    );
                }

                /**
                 * Returns the number of mappings in the map.
                 *
                 * @return the number of mappings in the map.
                 */
                public int size() {

                    return( FallbackMap.this.size() );
                }
            }
        );
    }

    /**
     * Returns true if this map contains no key-value mappings.
     * @return <code>true</code> if this map contains no key-value mappings.
     */
    public boolean isEmpty() {
        return (super.isEmpty() &&
                (fallback == null || fallback.isEmpty()));
    }

    /**
     * Returns a set of the keys contained in this map. If a fallback
     * <code>Map</code> is present, the set is a copy holding the keys
     * of both maps.
     * @return a set of the keys contained in this map. 
     */
    public Set keySet() {
        Set keySet = super.keySet();
        if ( fallback != null ) {
            // A copy is needed to merge both key sets, so removing from the returned set reaches
            // neither map. Without a fallback, the core's own set is returned.
            keySet = new HashSet(keySet);
            keySet.addAll(fallback.keySet());
        }
        return (keySet);
    }

    /**
     * Returns the number of key-value mappings in this map.
     * @return the number of key-value mappings in this map.
     */
    public int size() {
        // Keys present in both maps count once: core {a,b} and fallback {b,c} give size 3.
        return( keySet().size() );
    }
    
    /** 
     * Returns a new collection holding the values contained in this map. 
     * @return the collection of the values contained in this map. 
     */
    public Collection values() {

        // This is a snapshot built from keySet and get, so fallback values shadowed by the core
        // are left out, and changing it does not change the map.
        List values = new LinkedList();
        for ( Iterator keys = keySet().iterator(); keys.hasNext(); ) {
            final Object key = keys.next();
            values.add(get(key));
        }
        return( values );
    }
}
