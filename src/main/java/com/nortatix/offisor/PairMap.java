/*
 * Map holding at most two entries in two Pair slots, compared and looked up slot by slot. put
 * fills the empty slots first and, when both are full, drops the older entry; remove shifts the
 * second entry into the first slot. Keys and values are read through each Pair's getFirst and
 * getSecond, and views are built fresh from the current slots on each call.
 */
package com.nortatix.offisor;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PairMap
		implements Map
	{
	private Pair  first;
	private Pair  second;

	public PairMap()
    { super(); }
	/**
	 * Shares the other map's Pair objects by reference rather than copying them.
	 */
	public PairMap(PairMap other)
    { super(); first = other.first; second = other.second; }
	public PairMap(Pair first, Pair second)
    { super(); this.first = first; this.second = second; }
	public PairMap(Object a, Object b, Object c, Object d)
    { super(); first = new Pair(a,b); second = new Pair(c,d); }


  /**
   * Compares slot against slot, so two maps holding the same entries in swapped slots are not
   * equal, though their hash codes, a plain sum, match.
   */
  public boolean equals(Object o)
    { if(o == null || !(o instanceof PairMap)) return false;
    	PairMap other = (PairMap)o;
    	if(first == null && second == null)
        return (other.first == null && other.second == null);
      if(first == null && second != null)
        return (other.first == null && second.equals(other.second));
    	if(first != null && second == null)
        return (first.equals(other.first) && (other.second == null));
    	return (first.equals(other.first) && second.equals(other.second));
      }
  public int hashCode()
    { return (first != null ? first.hashCode() : 0) + (second != null ? second.hashCode() : 0); }

	public String toString()
		{ return "("+(first != null ? first.toString() : "()")+","+(second != null ? second.toString() : "()")+")"; }


  public void clear()
    { first = null; second = null; }
  public boolean  containsKey(Object key)
    { Object v;
    	// A slot whose key is null never matches, so null keys cannot be found.
    	if(first != null && (v = first.getFirst()) != null && v.equals(key)) return true;
    	if(second != null && (v = second.getFirst()) != null && v.equals(key)) return true;
    	return false; }
  public boolean  containsValue(Object value)
    { Object v;
    	if(first != null && (v = first.getSecond()) != null && v.equals(value)) return true;
    	if(second != null && (v = second.getSecond()) != null && v.equals(value)) return true;
    	return false; }

  public Set      entrySet()
  	{
  	if(first != null && second != null)
  		return (Set) new PairSet(first,second);
  	if(first != null)
  		return (Set) new SingleElementSet(first);
  	if(second != null)
  		return (Set) new SingleElementSet(second);
    return (Set) new EmptyList();
  	}

  public Object   get(Object key)
    { Object v;
    	// A null result means either that no key matched or that the stored value is null.
    	if(first != null && (v = first.getFirst()) != null && v.equals(key)) return first.getSecond();
    	if(second != null && (v = second.getFirst()) != null && v.equals(key)) return second.getSecond();
    	return null; }
  public boolean  isEmpty()
    { return(first == null && second == null); }
  public Set      keySet()
    { if(first != null && second != null)
        return (Set) new PairSet(first.getFirst(),second.getFirst());
    	if(first != null) return (Set) new SingleElementSet(first.getFirst());
    	if(second != null) return (Set) new SingleElementSet(second.getFirst());
      return (Set) new EmptyList();
    	}
  /**
   * Does not look for an existing key. With both slots full, put(a,1), put(b,2), put(c,3) leaves
   * (b,2) in first and (c,3) in second and returns 1, the dropped older value, even though its key
   * differs.
   */
  public Object   put(Object key, Object value)
  	{ Object v;
  		if(first == null) { first = new Pair(key,value); return null; }
  		if(second == null) { second = new Pair(key,value); return null; }
  		v = first.getSecond(); first = second; second = new Pair(key,value); return v; }
  public void     putAll(Map map)
    { Map.Entry e; Iterator si = map.entrySet().iterator();
    	if(si.hasNext())
    		{ e = (Map.Entry) si.next(); put(e.getKey(),e.getValue());
    		if(si.hasNext())
    			{ e = (Map.Entry) si.next(); put(e.getKey(),e.getValue()); } }
    	}

  public Object   remove(Object key)
    { Object v;
    	// Removing the first entry moves the second into its place, so a remaining entry ends up
    	// in the first slot.
    	if(first != null && (v = first.getFirst()) != null && v.equals(key))
    		{ v = first.getSecond(); first = second; second = null; return v; }
    	if(second != null && (v = second.getFirst()) != null && v.equals(key))
    		{ v = second.getSecond(); second = null; return v; }
    	return null;
      }
  public int      size()
    { return (first != null ? 1 : 0) + (second != null ? 1 : 0); }
  public Collection values()
	  {
  	if(first != null && second != null)
  		return (Collection) new Pair(first.getSecond(),second.getSecond());
  	if(first != null)
  		return (Collection) new SingleElementSet(first.getSecond());
  	if(second != null)
  		return (Collection) new SingleElementSet(second.getSecond());
    return (Collection) new EmptyList();
	  }
	}
