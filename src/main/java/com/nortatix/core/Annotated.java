package com.nortatix.core;

import java.util.Properties;

/**
 * This interface should be implemented by any entity able to contain annotations.
 * 
 */
public interface Annotated extends com.nortatix.core.DynamicFields, com.nortatix.core.DynamicMethods {
	
	/**
	 * Shared key names for annotation values. Changing one of these strings changes the name under
	 * which every implementation and reader stores or looks up that value.
	 */
	public static final String DESCRIPTION	= "desc";
	public static final String ADDRESS		= "href";
	public static final String TARGET		= "target";
	public static final String IDENTITY		= "id";
	
	
	/**
	 * Retrieves the address associated to this annotated.
	 * 
	 * @return the annotart address.
	 */
	public String getAddress();
	
	/**
	 * Retrieves the annotart description.
	 * 
	 * @return the annotart description.
	 */
	public String getDescription();
	
	/**
	 * This method is used to get an element index that can be used to associate the annotated with the right channel element (TextElement
	 * or ChartElement).
	 * 
	 * @return the element index.
	 */
	public int getChannelIndex();
	
	/**
	 * This method is used to get an element index that can be used to associate the annotated with the right context element (Page,
	 *  TextBox...).
	 * 
	 * @return the context index.
	 */
	public short getContextIndex();
	
	
	/**
	 * This method is used to get an element index that can be used to associate the annotated with the right document elements (Paragraph,
	 * Text, EmbeddedObject).
	 * 
	 * @return the element index.
	 */	
	public long getElementIndex();	
	
	/**
	 * Retrieves the ID associated to this annotated.
	 * 
	 * @return the annotart ID. */
	public String getID();
	
	/**
	 * Retrieves the properties of this annotated.
	 * 
	 * @return the annotart properties. */
	public Properties getProperties();
	
	/**
	 * Retrieves the named property of this annotated.
	 * 
	 * @return the annotart property value.
	 * @param name the annotart property to retrieve.
	 */
	public String getProperty(String name);
	
	/**
	 * Retrieves the annotart target element.
	 * 
	 * @return the annotart target.
	 */
	public String getTarget();

}
