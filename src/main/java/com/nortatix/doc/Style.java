package com.nortatix.doc;

import com.nortatix.core.Public;
import com.nortatix.offisor.FallbackMap;

import java.util.HashMap;
import java.util.Map;

/**
 * This class as a style definition. It can be associated with new styles, as well as with paragraph and paragraph styles.
 * 
 */
public class Style extends FallbackMap implements Public {

	/**
	 * This attribute holds the style ID.
	 */
	public String M_id;

	/**
	 * This method is used to create a new style with the given name, but without default style properties.
	 * 
	 * @param name the style name.
	 */
	public Style(String name) {
		// The superclass is built with its no-argument constructor. The name may be null and is
		// stored as given.
		M_id = name;
	}

	/**
	 * This method is used to create a new style with the given name and style properties.
	 * 
	 * @param name the style name.
	 * @param properties the style properties.
	 */
	public Style(String name, Map properties) {
		// A new HashMap is created on every call, so no two styles receive the same first map. The
		// properties map is passed on as given.
		super(new HashMap(), properties);
		M_id = name;
	}

	/**
	 * Retrieves the default dynamic properties of this entity as a dictionary.
	 * 
	 * @return the default dynamic properties of this entity.
	 */
	public Map getDefaults() {
		// Together with setDefaults and get, this only delegates to the superclass, whose rules
		// for null and missing keys apply.
		return super.getDefaults();
	}

	/**
	 * This method sets the default mapping stored in this object. The default mapping is used to store default the values for keys that
	 * are not explicitly in the mapping.
	 * 
	 * @param defaults the default mapping.
	 */
	public void setDefaults(Map defaults) {
		super.setDefaults(defaults);
	}

	/**
	 * Retrieves the value stored in the entity with the given key.
	 * 
	 * @param k the key to the value.
	 * @return the value retrieved from the map or its default within the set of defaults.
	 */
	public Object get(Object k) {
		return super.get(k);
	}

	/**
	 * This method retrieves the ID of the style item.
	 * 
	 * @return the style ID.
	 */
	public String getStyleID() {
		// M_id is public and may be reassigned, so this returns its current value, which need not
		// be the constructor name.
		return M_id;
	}

}
