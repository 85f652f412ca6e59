/*
 * Hashtable whose String keys match regardless of case. The copying constructor and every lookup,
 * insert and removal shown here pass the key through normalizeKey, so "Key" and "KEY" reach one
 * entry. Inherited methods such as keySet see the stored lower-case form.
 */
package com.nortatix.offisor;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class CaseInsensitiveMap extends Hashtable
{
  public CaseInsensitiveMap()
  {
    super();
  }

  public CaseInsensitiveMap(int initialCapacity)
  {
    super(initialCapacity);
  }

  public CaseInsensitiveMap(int initialCapacity, float loadFactor)
  {
    super(initialCapacity, loadFactor);
  }

  /**
   * When two source keys differ only in case, the one iterated last wins.
   */
  public CaseInsensitiveMap(Map t)
  {
    super(t.size());

    for (Iterator i = t.keySet().iterator(); i.hasNext(); )
    {
      Object key = i.next();

      super.put(normalizeKey(key), t.get(key));
    }
  }

  public boolean containsKey(Object key)
  {
    return super.containsKey(normalizeKey(key));
  }

  public Object get(Object key)
  {
    return super.get(normalizeKey(key));
  }

  public Object put(Object key, Object value)
  {
    return super.put(normalizeKey(key), value);
  }

  public Object remove(Object key)
  {
    return super.remove(normalizeKey(key));
  }

  public Object getWithDefault(Object key, Object dflt)
  {
    Object temp = this.get(key);

    // Hashtable holds no null values, so null from get means the key is absent.
    return((temp != null)?temp:dflt);
  }

  // String keys are stored in lower case; other keys are kept as they are.
  public static Object normalizeKey(Object key)
  {
    return((key instanceof String)?key.toString().toLowerCase():key);
  }
}
