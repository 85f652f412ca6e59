/*
 * Implements Map by forwarding each call to a delegate map that may be null. With a null delegate
 * it acts as an empty, read-only map: queries give false, null or zero, the view methods give
 * EmptyList.EMPTY_SET, clear and remove do nothing, and put and putAll throw
 * UnsupportedOperationException.
 */
package com.nortatix.offisor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Indirectly implements the map interface by delegating to another map, which may be null.
 */
public class IndirectMap implements Map {
	/**
	 * The map that is indirectly used here.
	 */
	public Map delegate;

	/**
	 * Starts with a fresh HashMap, so writes work at once.
	 */
	public IndirectMap() {
		delegate = new HashMap();
	}

	/**
	 * The given map is stored, not copied, so changes through either reference show in both; a
	 * null map gives the empty read-only behaviour.
	 */
	public IndirectMap(Map delegate) {
		this.delegate = delegate;
	}

	/**
	 * Compares maps; a null delegate equals any empty map.
	 */
	public boolean equals(Object o) {
		boolean ret;
		if (!(o instanceof Map)) {
			ret = false;
		} else if (o == this) {
			ret = true;
		} else {
			// A null delegate holds nothing, so it equals any empty map, and hashCode returns 0 to
			// match the hash of an empty map.
			if (delegate == null) {
				Map m = (Map)o;
				ret = m.isEmpty();
			} else {
				ret = delegate.equals(o);
			}
		}
		return ret;
	}

	/**
	 * Hash code relative to the delegated map.
	 */
	public int hashCode() {
		int ret = 0;
		if (delegate != null) {
			ret = delegate.hashCode();
		}
		return ret;
	}

	// Overrides Object.toString.
	public String toString() {
		// Lists the entries as key='value', separated by commas.
		String cur = "";
		// Going through keySet and get makes a null delegate print as an empty string; e.g. a
		// delegate with a=1 and b=2 prints a='1', b='2', in the delegate's iteration order.
		Iterator i = keySet().iterator();
		if (i.hasNext()) {
			Object key = i.next();
			cur += key + "=" + "'" + get(key) + "'";

			while (i.hasNext()) {
				key = i.next();
				cur += ", " + key + "=" + "'" + get(key) + "'";
			}
		}
		return cur;
	}

	public void clear() {
		if (delegate != null) {
			delegate.clear();
		}
	}

	public boolean containsKey(Object key) {
		boolean ret = false;
		if (delegate != null) {
			ret = delegate.containsKey(key);
		}
		return ret;
	}

	public boolean containsValue(Object val) {
		boolean ret = false;
		if (delegate != null) {
			ret = delegate.containsValue(val);
		}
		return ret;
	}

	public java.util.Set entrySet() {
		// Views come from the delegate itself, so removals through them change the delegate.
		Set ret = EmptyList.EMPTY_SET;
		if (delegate != null) {
			ret = delegate.entrySet();
		}
		return ret;
	}

	public java.lang.Object get(java.lang.Object p1) {
		Object ret = null;
		if (delegate != null) {
			ret = delegate.get(p1);
		}
		return ret;
	}

	public boolean isEmpty() {
		boolean empty = true;
		if (delegate != null) {
			empty = delegate.isEmpty();
		}
		return empty;
	}

	public java.util.Set keySet() {
		Set ret = EmptyList.EMPTY_SET;
		if (delegate != null) {
			ret = delegate.keySet();
		}
		return ret;
	}

	public Object put(java.lang.Object p1, java.lang.Object p2) {
		if (delegate != null) {
			return delegate.put(p1, p2);
		} else {
			throw new UnsupportedOperationException("IndirectMap:put:" + "Null map");
		}
	}

	public void putAll(java.util.Map p1) {
		if (delegate != null) {
			delegate.putAll(p1);
		} else {
			throw new UnsupportedOperationException("IndirectMap:putAll:" + "Null map");
		}
	}

	public java.lang.Object remove(java.lang.Object p1) {
		Object ret = null;
		if (delegate != null) {
			ret = delegate.remove(p1);
		}
		return ret;
	}

	public int size() {
		int ret = 0;
		if (delegate != null)
			ret = delegate.size();
		return ret;
	}

	public java.util.Collection values() {
		Collection ret = EmptyList.EMPTY_SET;
		if (delegate != null) {
			ret = delegate.values();
		}
		return ret;
	}
}
