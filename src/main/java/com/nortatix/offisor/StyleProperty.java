/*
 * A named property bag printed as a style XML element, whose type is its integer styleID property.
 */
package com.nortatix.offisor;

import java.util.Map;

/**
 * The properties of a style.
 */
public class StyleProperty extends NamedPropertyBag {

	public StyleProperty(Map props, String id) {
		super(props, id);
	}

	public String toString() {
		return toXml("style");
	}

	public int getType() {
		return getIntProperty("styleID");
	}
}
