package com.nortatix.offisor;

import java.util.Properties;

/**
 * Interface for obtaining info and properties of a <code>Document</code>.
 */
public interface DocumentProperties {

  /**
   * Returns the title for the document.
   * @return a <code>String</code> value
   */
  String getTitle();

  /**
   * Returns the author for the document.
   * @return a <code>String</code> value.
   */
  String getAuthor();

  /**
   * Returns the number of pages for the document.
   * @return an <code>int</code> value
   */
  int getPageCount();

  /**
   * Returns the flags for the document.
   * @return a <code>short</code> value
   */
  short getFlags();

  /**
   * Returns the size of the document.
   * @return a <code>long</code> value.
   */
  long getSize();

  /**
   * Returns the name of the document.
   * @return a <code>String</code> value
   */
  String getName();

  /**
   * Returns the path of the document.
   * @return a <code>String</code> value
   */
  String getPath();

  /**
   * Returns the properties of the document.
   * @return a <code>java.util.Properties</code> object.
   */
  Properties getProperties();

  /**
   * Returns the selected property value for the document.
   * @param key the name of the property
   * @return a <code>String</code> value
   */
  String getProperty(String key);

} // DocumentProperties
