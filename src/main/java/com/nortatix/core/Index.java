package com.nortatix.core;

import com.nortatix.offisor.Copyable2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An <title>Index</title> is a dictionary consisting of
 * key to Integer mapping.
 * The main benefit of this class is to provide
 * bidirectional mapping between a key and its
 * associated integer index.
 *
 * <p>Dense Indexes map each index value from the first
 * index up to the last one without gaps.
 *
 */
public class Index
  extends HashMap
  implements Cloneable, Copyable2, Public
{
  //-------------------------------------------
  // Constants
  //-------------------------------------------

  /**
   * Default separator between keys when instantiating an Index from a
   * String.
   */
   public static final char SEPARATOR = ' ';


  //-------------------------------------------
  // Members
  //-------------------------------------------

  private boolean M_dense;
  /**
   * Reverse map from Integer index to key. Every put and remove changes it together with the
   * inherited key-to-Integer map, under the lock on this, so each direction can be looked up.
   */
  private Map     M_keys;


  //-------------------------------------------
  // Constructors
  //-------------------------------------------

  public Index(boolean dense)
  {
    super();
    M_keys = new HashMap();
    M_dense = dense;
  }

  /**
   * Copy constructor:
   * Constructs an Index which contains all the entries
   * of the passed index, with the same density. Keys which
   * are copyables are duplicated.
   * @param <tt>index</tt> the index to be copied
   * @see   com.nortatix.offisor.Copyable2
   */
  public Index(Index index)
  {
  	this(false);

  	Iterator iterator = index.keySet().iterator();
  	Object   key;
  	while (iterator.hasNext()) {
  		key = iterator.next();
  		if (key instanceof Copyable2)
  		   key = ((Copyable2)key).dup();

  		try {
  		  // Values must be Integers. Any other value is reported as ClassCastException, and a
  		  // density failure is reported as RuntimeException.
  		  put(key, (Integer)index.get(key));
  		} catch (ClassCastException ex) {
  	   	throw new ClassCastException("Index:<init>:Invalid non-Integer value");
  		} catch (InvalidIndexException ex) {
  	   	throw new RuntimeException("Index:<init>:Copying failed:"+Strings.toString(ex));
  		}
  	}
  	M_dense = index.isDense();
  }

  /**
   * Constructs an Index mapping consecutive Integers starting at
   * 0, to the keys of the specified array. Entries are positioned in
   * the array in ascending order.
   * Note that <tt>null</tt> elements are allowed.
   */
  public Index(Object[] keys)
  {
  	// Dense, numbered from 0: {"a","b"} gives a=0 and b=1.
  	this(keys, 0);
  }

  /**
   * Constructs an Index mapping consecutive Integers starting at
   * <tt>firstIndex</tt>, to the keys of the specified array. Entries are
   * positioned in the array in ascending order.
   * Note that <tt>null</tt> elements are allowed.
   */
  public Index(Object[] keys, int firstIndex)
  {
  	this(false);
  	// Element inx receives firstIndex + inx, so {"a","b"} with 5 gives a=5 and b=6. A skipped null
  	// still uses up its number.
  	for (int inx=0; inx < keys.length; inx++)
  		try {
  			if (keys[inx] != null)
     			put(keys[inx], firstIndex + inx);
  		} catch (InvalidIndexException ex) {
  			throw new RuntimeException("Index:<init>:"+Strings.toString(ex));
      }
  	M_dense = true;
  }


  /**
   * Constructs a sparse Index mapping keys from the specified array with
   * specified associated indexes.
   * <tt>null</tt> elements are skipped.
   */
  public Index(Object[] keys, int[] indexes)
  {
  	// Sparse, so indexes need not be consecutive. The indexes array is read in step with keys and
  	// must be at least as long.
  	this(false);
  	for (int inx=0; inx < keys.length; inx++)
  		try {
  			if (keys[inx] != null)
     			put(keys[inx], indexes[inx]);
  		} catch (InvalidIndexException ex) {
  			throw new RuntimeException("Index:<init>:"+Strings.toString(ex));
      }
  }


  /**
   * Constructs an Index using the specified string.
   * @param keys      a string containing keys, separated by spaces.
   * If <tt>ignoreCase</tt> is <tt>true</tt> keys are converted to lowercase in the index.
   */
  public Index(String keys, boolean ignoreCase)
  {
  	// Numbering starts at 0 in the order the keys appear in the string.
  	this(true);
  	setKeys(keys, ignoreCase);
  }


  /**
   * Constructs an Index using the specified array of String.
   * @param <tt>keys</tt> an array of String which is instantiated. 
   * @param <tt>ignoreCase</tt> if <tt>true</tt> keys are stored in lowercase.
   */
  public Index(String[] keys, int firstIndex, boolean ignoreCase)
  {
  	this(false);
  	for (int inx=0; inx < keys.length; inx++)
  		try {
  			// With ignoreCase, keys are stored lowercased, and lookups must then lowercase too.
  			if (keys[inx] != null)
     			put(keys[inx], firstIndex + inx, ignoreCase);
  		} catch (InvalidIndexException ex) {
  			throw new RuntimeException("Index:<init>:"+Strings.toString(ex));
      }
  	M_dense = true;
  }


  /**
   * Constructs an Index using the specified array of String.
   * @param <tt>keys</tt> an array of String which is instantiated. 
   * @param <tt>indexes</tt> an array of ordinated Integers.
   * @param <tt>ignoreCase</tt> if <tt>true</tt> keys are stored in lowercase.
   */
  public Index(String[] keys, int[] indexes, boolean ignoreCase)
  {
  	this(false);
  	for (int inx=0; inx < keys.length; inx++)
  		try {
  			if (keys[inx] != null)
     			put(keys[inx], indexes[inx], ignoreCase);
  		} catch (InvalidIndexException ex) {
  			throw new RuntimeException("Index:<init>:"+Strings.toString(ex));
      }
  }


	//-------------------------------------------------------------------
	// Copyable Interface
	//-------------------------------------------------------------------

   public Copyable2 dup()
   {
   	return new Index(this);
   }

   public Object clone()
   {
   	synchronized(this) {
   	   Index copy = (Index)super.clone();
   	   copy.M_keys = new HashMap(M_keys);
   	   return copy;
   	}
   }


  //-------------------------------------------
  // Methods
  //-------------------------------------------

  /**
   * Maps the specified <code>key</code> to the specified
   * <code>Integer</code> index in this Index.
   */
   public Object put(Object key, Object index)
   {
      // Overrides HashMap.put, so a non-Integer value is refused before any state changes.
      if (!(index instanceof Integer))
         throw new ClassCastException(
         	"Index:put:Not an Integer:"+index);

      synchronized(this) {
      	 Object old = super.get(key);
      	 try {
      	    // Routed through put(Object, Integer) so the reverse map stays in step. HashMap.put
      	    // cannot declare the checked InvalidIndexException, so that error is rethrown
      	    // unchecked.
      	    put(key, (Integer)index);
      	 } catch (InvalidIndexException ex) {
      	    throw new IllegalArgumentException(
      	    	"Index:put:Invalid key:"+ex);
      	 }

      	 // Returns the index the key had before this call, or null if it had none.
      	 return old;

   	}
   }


  /**
   * Removes the mapping for the specified object key from this Index.
   * In a dense Index, the following indexes are shifted down by one.
   * @param key if <tt>key</tt> is not mapped, nothing happens. 
   */
   public Object remove(Object key)
   {
      synchronized(this) {
         Object value = super.get(key);

         // An unmapped key leaves both maps untouched.
         if (value == null)
            return null;

            M_keys.remove((Integer)value);
            super.remove(key);


      // A sparse index needs no renumbering
      if (!M_dense)
         return value;
         
      // Reindex all following key indexes while keys exists

      int inx = ((Integer)value).intValue();
         // Dense renumbering. Given a=0, b=1, c=2, removing b moves c from 2 to 1 and frees 2,
         // which leaves a=0, c=1.
         Object oldKey = value;
         Object newKey = new Integer(++inx);
         Object newData = M_keys.get(newKey);

      while (newData != null) {

         // Moves the key at the next index down one slot, in both maps.
         M_keys.put(oldKey, newData);
         super.put(newData, oldKey);

         oldKey = newKey;
         newKey = new Integer(++inx);
         newData = M_keys.get(newKey);
      }

         // After the shift, the last slot still holds a key that has moved down, so it is dropped.
         M_keys.remove(oldKey);


         return value;

   	}
   }


  /**
   * Returns <tt>true</tt> if this Index contains a mapping specified
   * object key.
   */
  public boolean contains(Object key)
  {
     // A null key is reported as absent instead of being looked up.
     return (key != null) && (super.get(key) != null);
  }


  /**
   * Returns <tt>true</tt> if this Index contains a mapping for the specified
   * index key.
   */
  public boolean contains(int i)
  {
  	synchronized(this) {
  	   return (M_keys.get(new Integer(i)) != null);
  	}
  }

  /**
   * Returns a string containing the indexes of this Index,
   * separated by a space.
   */
  public String getKeys()
  {
      // Lists the Integer indexes held in M_keys, not the mapped keys. The order is the hash map's
      // iteration order, and an empty index gives an empty string.
      StringBuffer tmp_sb = new StringBuffer();
      Iterator iter = M_keys.keySet().iterator();
      if (iter.hasNext())
      {
         tmp_sb.append(iter.next().toString());
         while (iter.hasNext())
            tmp_sb.append(SEPARATOR).append(iter.next().toString());
      }

      return tmp_sb.toString();
  }



  /**
   * Returns a string containing all the mapped keys of this Index,
   * separated by a space.
   */
  public String getValues()
  {
      StringBuffer tmp_sb = new StringBuffer();
      // Lists the mapped keys in hash map order, separated by SEPARATOR.
      Iterator iter = super.keySet().iterator();
      if (iter.hasNext())
      {
         tmp_sb.append(iter.next().toString());
         while (iter.hasNext())
            tmp_sb.append(SEPARATOR).append(iter.next().toString());
      }

      return tmp_sb.toString();
  }



  /**
   * Returns the integer value of an existing mapped <code>key</code>.
   * @throws NotFoundException if no such mapped key exist.
   */
  public int index(Object key) throws NotFoundException
  {
    // Refused explicitly, because the inherited HashMap would accept a null lookup.
    if (key == null)
       throw new NotFoundException("Index:index:No index for null value");

    // The cast holds because put(Object, Object) admits only Integer values.
    Integer index = (Integer)super.get(key);
    if (index != null)
       return index.intValue();

    throw new NotFoundException(
      new StringBuffer()
         .append("Index:index:No index for value ")
         .append(key)
         .toString()
    );
  }


  /**
   * Returns the integer value of a mapped <code>key</code> or the
   * specified default index.
   */
  public int index(Object key, int defaultIndex)
  {
  	try {
  	   return index(key);
  	} catch (NotFoundException ex) {
  	   return defaultIndex;
  	}
  }



  /**
   * Returns the integer value of an existing mapped <code>key</code>.
   * @param   key        the key for which the index has to be returned
   * @param   ignoreCase true if the key in the index should be considered
   *                     independent of case, false otherwise.
   * @throws NotFoundException if no such mapped key exist.
   */
  public int index(String key, boolean ignoreCase) throws NotFoundException
  {
    if (key == null)
       throw new NotFoundException("Index:index:No index for null value");

	 // Only the query is lowercased. A key stored without ignoreCase, such as "PDF", is not found
	 // by index("PDF", true).
	 return index((ignoreCase ? key.toLowerCase() : key));
  }


  /**
   * Returns the key mapped to value <code>index</code>.
   * @throws NotFoundException if no such mapped value exists.
   */
  public Object index(int index) throws NotFoundException
  {
    Object key = null;
    synchronized(this) {
       key = M_keys.get(new Integer(index));
	  }

	  if (key != null)
	     return key;

	  throw new NotFoundException(
	    new StringBuffer()
	     .append("Index:index:No value for index ")
	     .append(index)
	     .toString()
	  );
  }


  /**
   * Tests if this Index is dense.
   */
  public boolean isDense()
  {
    return M_dense;
  }


  /**
   * Maps the specified <code>key</code> to the specified
   * <code>index</code> in this Index.
   * @throws InvalidIndexException if Index is dense, not empty and index-1 is not mapped.
   */
  public void put(Object key, int index) throws InvalidIndexException
  {
	  if (key == null) {
	     throw new NullPointerException(
			 new StringBuffer()
         	.append("Index:put:Null key for index:")
         	.append(index)
         	.toString());
   }

   // Density rule: an empty dense index accepts any starting number, and after that each index
   // needs index-1 mapped. With 0 and 1 mapped, 2 is accepted and 5 is refused. For
   // Integer.MIN_VALUE, index-1 wraps to Integer.MAX_VALUE. put(Object, Integer) checks it under
   // the lock, with the write, and drops the key's old index and the index's old key.
	  put(key, new Integer(index));
  }



  /**
   * Maps the specified <code>key</code> to the specified
   * <code>index</code> in this Index.
   * @throws InvalidIndexException if Index is dense, not empty and index-1 is not mapped.
   * @param   key        the key for which the index has to be returned
   * @param   ignoreCase true if the key in the index should be considered
   *                     independent of case, false otherwise.
   */
  public void put(String key, int index, boolean ignoreCase)
  	throws InvalidIndexException
  {
	  if (key == null) {
	     throw new NullPointerException(
			 new StringBuffer()
         	.append("Index:put:Null key for index ")
         	.append(index)
         	.toString());
   }
   
	  // Lowercased before delegating, so the stored key is the lowercased one.
	  if (ignoreCase) key = key.toLowerCase();

	  put(key, index);
  }


  /**
   * Maps the specified <code>key</code> to the specified
   * <code>i</code> index in this Index.
   * @throws InvalidIndexException if Index is dense, not empty and i-1 is not mapped.
   */
  public void put(Object key, Integer i) throws InvalidIndexException
  {
	  if (key == null) {
	     throw new NullPointerException(
      	 new StringBuffer()
         	.append("Index:put:Null key for index:")
         	.append(i)
         	.toString());
	  }

	  if (i == null) {
	     throw new NullPointerException(
      	 new StringBuffer()
         	.append("Index:put:Null index for key:")
         	.append(key)
         	.toString());
    }

	  synchronized (this) {

     // Same density rule as put(Object, int). Here it is checked inside the lock together with the
     // write.
     if (M_dense && (!M_keys.isEmpty()) && (!contains(i.intValue()-1)))
	     	throw new InvalidIndexException(
	     		new StringBuffer()
            	.append("Index:put:Invalid sparse index ")
               .append(i)
               .append("for key:")
               .append(key)
               .toString());

		  if (M_keys != null) {
		  	Object oldInx = super.get(key);
		  	if (oldInx != null)
		  		M_keys.remove(oldInx);
		  	Object oldKey = M_keys.get(i);
		  	if (oldKey != null)
		  		super.remove(oldKey);
		  	M_keys.put(i,  key);
		  }

	  	  super.put(key, i);
	  }
	}



   /**
	* Maps a string <code>key</code> in an Index.
	* Key is lowercased when ignoring case.
	* @param   key        a string containing the key value
	* @param   inx        the Integer index to map the key to
	* @param   ignoreCase true if the key in the index should be considered
   *                     independent of case, false otherwise.
	*/
	public void put(String key, Object inx, boolean ignoreCase)
	{
     // With ignoreCase, key must not be null, because toLowerCase is called on it.
     if (ignoreCase) key = key.toLowerCase();

     put(key, inx);
	}


   /**
    * Fills an Index with a list of keys seperated by a space
    * Key is lowercased when ignoring case.
    * @param <tt>keys</tt>        a string containing the keys list
    * @param <tt>ignoreCase</tt>  <tt>true</tt> if the key in the index should be considered
    *                     independent of case, <tt>false</tt> otherwise.
    */
	public void setKeys(String keys, boolean ignoreCase)
	{
		Index index = this;
		int   inx   = 0;
		// Splits on each single SEPARATOR and numbers the pieces from 0. "a b c" gives a=0, b=1,
		// c=2. Two separators in a row produce an empty key, which still takes a number.
		int   n     = keys.indexOf(SEPARATOR);

   	while (n >= 0) {
	  		try {
	       		// A rejected key is dropped without notice, but the counter still advances.
	       		index.put(keys.substring(0, n), inx++, ignoreCase);
	    		} catch (InvalidIndexException e) {    }

	    		keys = keys.substring(n+1);
	    		n = keys.indexOf(SEPARATOR);
		}

		try {
		  	// The text after the last separator, or the whole string if there is none, becomes the
		  	// last key.
		  	index.put(keys, inx, ignoreCase);
		} catch (InvalidIndexException e) { }
	}

}
