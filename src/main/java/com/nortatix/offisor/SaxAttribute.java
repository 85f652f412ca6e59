/*
 * Holds one attribute's local name, value, type and namespace URI, validated at construction. It
 * renders the attribute either as a small XML element or as a name='value' fragment for an element
 * tag. Instances sort by local name.
 */
package com.nortatix.offisor;

import org.xml.sax.SAXException;

/** A simple container to hold SAX2 attribute name-value pairs. */
public class SaxAttribute
		implements Comparable, AttributeTypes
	{
	public String value;
	public String localName;
	public String namespaceUri;
	public String type;

	/** Constructs an SAXAttribute object, optionally checking that the local name is an XML name. */
	public SaxAttribute(String localName, String value, String type, String namespaceUri, boolean checkName) throws SAXException
    { super();
		// Name validation is optional; with checkName false any string, null included, is stored.
		if(checkName && !org.apache.xml.utils.XMLChar.isValidName(localName))
      throw new SAXException("SAXAttribute:<init>:Not an XML name:"+localName);
		// A null URI means no namespace and is allowed, but an empty one is rejected.
		if(namespaceUri != null && namespaceUri.length() == 0)
	    throw new SAXException("SAXAttribute:<init>:Invalid empty URI");
  	this.localName = localName;
    this.value = value;
		this.type = type;
		this.namespaceUri = namespaceUri;
		}


	/**
	 * Joins URI and local name with a colon, so "urn:x" and "id" give "urn:x:id"; without a URI
	 * only the local name is returned.
	 */
	public String getQualifiedName()
		{ return (namespaceUri != null ? namespaceUri+":" : "")+localName; }
  public String getLocalName()
		{ return localName; }
	public String getType()
		{ return type != null ? type : "CDATA"; }
	public String getNamespaceUri()
		{ return namespaceUri; }
	public String getValue()
    { return(value); }
  public void setValue(String value)
    { this.value = value; }
  public int compareTo(Object other)
		{ String t = other instanceof SaxAttribute ? ((SaxAttribute)other).getLocalName() : null;
    return Comparisons.compareObjects(localName,t); }

	/** Returns the attribute as an XML element. */
	public String toString()
    {
	 	StringBuffer buffer = new StringBuffer();
		buffer.append("<saxAttribute");
		if(localName != null) { buffer.append(" localName='"); buffer.append(localName); buffer.append("'"); }
		if(namespaceUri != null) { buffer.append(" namespaceURI='"); buffer.append(namespaceUri); buffer.append("'"); }
		if(type != null) { buffer.append(" type='"); buffer.append(type); buffer.append("'"); }
		if(value != null) { buffer.append(">"); buffer.append(value); buffer.append("</saxAttribute>"); }
	  else buffer.append("/>");
		return buffer.toString();
    }

  /** Constructs an attribute string of the form <code> name='value'</code>. */
  public String toAttributeString()
    {
    StringBuffer sb = new StringBuffer(" ");
    // The result always starts with a space; name "id" and value "7" give " id='7'".
    if(localName != null) { sb.append(localName); }
    if(value != null) sb.append("='"+value+"'");
		return sb.toString();
    }
	}
