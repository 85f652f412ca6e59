package com.nortatix.transformer;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.Compare;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
**	Implements a read-only record for use in transmitting data in
**	the java.util.Map format.
**/
public class TransformerInputRecord extends TransformerInputObject implements Map
{
	/**
	**	Serial version.
	**/
	private static final long serialVersionUID = 0;


	// Public constructors

	/**
	**	Create a new instance with the given Map.
	**	@param		record		The initial record.
	**	@param		mimeType	The MIME type, if any, of this input.
	**/
	public TransformerInputRecord(Map record,String mimeType)
	{
		// Save the record fields
		super((record!=null)? record: new HashMap(),mimeType);
	}


	// Utility methods

	public void clear()
		{throw new UnsupportedOperationException("TransformerInputRecord:clear");}

	/**
	 * The given Map is held, not copied, so later changes by its owner show through this record.
	 */
	public boolean containsKey(Object key)
		{return isField(key);}

	/**
	 * A linear scan with Compare.equals over every entry, instead of the map's own containsValue.
	 */
	public boolean containsValue(Object key)
	{
		// Search for a value that matches
		for( Iterator iter = iterator(); iter.hasNext(); )
			{
			Map.Entry entry = (Map.Entry)iter.next();
			if( Compare.equals(entry.getValue(),key) )
				return true;
			}

		return false;
	}

	/**
	 * entrySet, keySet and values are wrapped read-only, but the entries from iterator() are the
	 * map's own.
	 */
	public Set entrySet()
		{return Collections.unmodifiableSet(((Map)M_input).entrySet());}

	public Set keySet()
		{return keys();}

	/**
	 * put, putAll, remove and clear always throw UnsupportedOperationException;
	 * TransformerInputMap overrides them on its own copy.
	 */
	public Object put(Object name,Object value)
		{throw new UnsupportedOperationException("TransformerInputRecord:put");}

	public void putAll(Map map)
		{throw new UnsupportedOperationException("TransformerInputRecord:putAll");}

	public Object remove(Object name)
		{throw new UnsupportedOperationException("TransformerInputRecord:remove");}

	public Collection values()
		{return Collections.unmodifiableCollection(((Map)M_input).values());}

	/**
	**	Answer a String description of this object.
	**	Do not answer null.
	**/
	public String toString()
	{
		BetterBuffer buf = new BetterBuffer();

		// Start the list
		Iterator iter = iterator();
		// Prints as [k1=v1,k2=v2] in the map's iteration order, and as [] when empty.
		buf.append('[');

		// Add each field as key=value
		if( iter.hasNext() )
			{
			Map.Entry entry = (Map.Entry)iter.next();

			// Add the first field
			buf.append(entry.getKey());
			buf.append("=");
			buf.append(entry.getValue());

			// Add the following fields
			while( iter.hasNext() )
				{
				entry = (Map.Entry)iter.next();
				buf.append(',');
				buf.append(entry.getKey());
				buf.append("=");
				buf.append(entry.getValue());
				}
			}
		buf.append(']');

		return buf.toString();
	}

	// Record Access Methods

	/**
	**	Answer the value associated with the given field name.
	**	@param		name		The field to access.
	**	@return					The field value.
	**/
	public Object get(Object name)
		{return ((Map)M_input).get(name);}

	/**
	**	Answer whether the record has no field-value
	**	tuples.
	**	@return					Whether the record is empty.
	**/
	public boolean isEmpty()
		{return ((Map)M_input).isEmpty();}

	/**
	**	Answer whether the record has the given field.
	**	@param		field		The field name for which to test.
	**	@return					Whether the field exists.
	**/
	public boolean isField(Object field)
		{return ((Map)M_input).containsKey(field);}

	/**
	**	Answer an Iterator over the Map.Entry entries in this record.
	**	Do not answer null.
	**	@return					An Iterator.
	**/
	public Iterator iterator()
		{return ((Map)M_input).entrySet().iterator();}

	/**
	**	Answer an unmodifiable Set of keys in this record.
	**	Do not answer null.
	**	@return					A set of keys.
	**/
	public Set keys()
		{return Collections.unmodifiableSet(((Map)M_input).keySet());}

	/**
	**	Answer the number of fields in this record.
	**	@return					The number of fields.
	**/
	public int size()
		{return ((Map)M_input).size();}

	// TransformerInputObject methods

	public void close()
		{super.close();}

	public String getMIMEType()
		{return super.getMIMEType();}

	public void setMIMEType(String type)
		{super.setMIMEType(type);}
}
