/*
 * An AttributeMap whose lookups, removals and additions fold attribute names to lower case, so
 * NAME, Name and name find the same entry. Namespace URIs are passed through unchanged, and only
 * XmlDocumentSource attributes may be stored.
 */
package com.nortatix.offisor;

import org.xml.sax.SAXException;

public class CaseInsensitiveAttributes extends AttributeMap 
implements AttributeLookup
{

	public CaseInsensitiveAttributes()
	{
		
	}

	public int getIndex(String qName)
	{
		// Lower-cases the query before delegating; addAttribute stores entries lower-cased, so
		// both sides agree.
		return super.getIndex(qName.toLowerCase());
	}

	public int getIndex(String uri, String localName)
	{
		return super.getIndex(uri, localName.toLowerCase());
	}

	public String getType(String qName)
	{
		return super.getType(qName.toLowerCase());
	}

	public String getType(String uri, String localName)
	{
		return super.getType(uri, localName.toLowerCase());
	}

	public String getValue(String qName)
	{
		return super.getValue(qName.toLowerCase());
	}

	public String getValue(String uri, String localName)
	{
		return super.getValue(uri, localName.toLowerCase());
	}

	public boolean containsKey(Object key)
	{
		// Folds the key's toString form, so a null key throws NullPointerException.
		return super.containsKey(key.toString().toLowerCase());
	}

	public Object remove(Object key)
	{
		// A SaxAttribute is removed by its qualified name and any other non-null key by its string
		// form; a null key removes nothing.
		if(key instanceof SaxAttribute)
			return super.removeAttribute(((SaxAttribute)key).getQualifiedName().toLowerCase());
		if(key != null)
			return super.removeAttribute(key.toString().toLowerCase());
		else
			return null;
	}

	public boolean addAttribute(SaxAttribute attribute)
	{
		// A null attribute also fails this test and gets a ClassCastException.
		if(!(attribute instanceof XmlDocumentSource))
		{
			throw new ClassCastException((new StringBuffer()).append("HTMLAttributes:add:Not a HTML attribute:").append(attribute).toString());
		} else
		{
			boolean s;
			if(attribute != null)
				s = putAttribute(attribute.getQualifiedName().toLowerCase(), attribute);
			else
				s = false;
			return s;
		}
	}

	public boolean addAttribute(String name, String namespaceUri, String localName, String type, boolean specified)
	throws SAXException
	{
		return addAttribute(new XmlDocumentSource(name.toLowerCase(), namespaceUri, localName, type, specified));
	}

	public void replaceAttribute(SaxAttribute attribute)
	{
		if(!(attribute instanceof XmlDocumentSource))
		{
			throw new ClassCastException((new StringBuffer()).append("HTMLAttributes:set:Not a HTML attribute:").append(attribute).toString());
		} else
		{
			// The attribute's name is passed on as given; only the string overload below
			// lower-cases it.
			super.replaceAttribute(attribute);
			return;
		}
	}

	public void replaceAttribute(String name, String namespaceUri, String localName, String type, boolean specified)
	throws SAXException
	{
		replaceAttribute(new XmlDocumentSource(name.toLowerCase(), namespaceUri, localName, type, specified));
	}

	public String qualifiedName(String name, String localName)
	{
		// Only localName is folded; name is passed through as given.
		return super.qualifiedName(name, localName.toLowerCase());
	}
}
