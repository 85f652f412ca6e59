package com.nortatix.transformer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
**	Implements a modifiable record for use in transmitting data in
**	the java.util.Map format.
**/
public class TransformerInputMap extends TransformerInputRecord
{
	/**
	**	Serial version.
	**/
	private static final long serialVersionUID = 0;


	// Public constructors

	/**
	**	Create a new instance with a copy of the given Map.
	**	@param		record		The initial record.
	**	@param		mimeType	The MIME type, if any, of this input.
	**/
	public TransformerInputMap(Map record,String mimeType)
	{
		// Save the record fields
		super((record!=null)? new HashMap(record): new HashMap(),mimeType);
	}


	// Utility Map methods

	public void clear()
		{((Map)M_input).clear();}

	/**
	 * These act on the HashMap copy made in the constructor, so adding or removing keys never
	 * changes the caller's Map; they lift the read-only rules of TransformerInputRecord.
	 */
	public boolean containsKey(Object key)
		{return ((Map)M_input).containsKey(key);}

	public boolean containsValue(Object key)
		{return ((Map)M_input).containsValue(key);}

	public Set entrySet()
		{return ((Map)M_input).entrySet();}

	public Object get(Object name)
		{return ((Map)M_input).get(name);}

	public boolean isEmpty()
		{return ((Map)M_input).isEmpty();}

	public Set keySet()
		{return ((Map)M_input).keySet();}

	public Object put(Object name,Object value)
		{return ((Map)M_input).put(name,value);}

	public void putAll(Map map)
		{((Map)M_input).putAll(map);}

	public Object remove(Object name)
		{return ((Map)M_input).remove(name);}

	public int size()
		{return ((Map)M_input).size();}

	public Collection values()
		{return ((Map)M_input).values();}

	/**
	 * After close M_input is null, so each Map method here then throws NullPointerException.
	 */
	public void close()
		{super.close();}

	public String getMIMEType()
		{return super.getMIMEType();}

	public void setMIMEType(String type)
		{super.setMIMEType(type);}
}
