/*
 * Adapts one SAX2 Attributes object so it can also be passed where the older AttributeList
 * interface is expected; every call is forwarded to the wrapped object and nothing is copied or
 * cached.
 */
package com.nortatix.offisor;

import org.xml.sax.AttributeList;
import org.xml.sax.Attributes;

/**
* This class provides a wrapper for Attributes data source that
* implements both Attributes and AttributeList interfaces.
*/

public class AttributesWrapper implements Attributes,AttributeList
{
  /**
   * Public and unchecked: if it is null, every method throws NullPointerException.
   */
  public Attributes attributes;

  public AttributesWrapper(Attributes attributes)
  { this.attributes = attributes; }

  public int getIndex(String qname) { return attributes.getIndex(qname); }
  public int getIndex(String uri, String localName)
  { return attributes.getIndex(uri, localName); }

  public String getLocalName(int index)
  { return attributes.getLocalName(index); }

  public String getQName(int index)
  { return attributes.getQName(index); }

  public String getType(String uri, String localName)
  { return attributes.getType(uri, localName); }

  public String getURI(int index) { return attributes.getURI(index); }
  public String getValue(String uri, String localName)
  { return attributes.getValue(uri, localName); }

  // AttributeList:

  public int getLength() { return attributes.getLength(); }
  /**
   * AttributeList has no namespace notion, so its name is the qualified name, e.g. "xlink:href".
   */
  public String getName(int index) { return attributes.getQName(index); }
  public String getType(int index) { return attributes.getType(index); }
  /**
   * Serves both interfaces, since each declares a type lookup by qualified name.
   */
  public String getType(String qname) {return attributes.getType(qname); }
  public String getValue(int index) { return attributes.getValue(index); }
  public String getValue(String qname) { return attributes.getValue(qname); }

}
