package com.nortatix.offisor;

import java.io.Writer;
import java.util.Map;

/**
 * Holds the writer currently in use and a property map for output. setProperty may reject data
 * with InvalidDataException.
 */
public interface WriterContext extends Markers {
	/**
	 * Return the properties of this writer context.
	 */
	public Map getProperties();

	/**
	 * Return the current writer.
	 */
	public Writer getWriter();

	/**
	 * Set the current writer.
	 */
	public void setWriter(Writer writer);

	/**
	 * Set a property in the current writer context.
	 * 
	 * @param key the key name
	 * @param data the data to associate with the property
	 */
	public void setProperty(Object key, Object data)
			throws InvalidDataException;
}
