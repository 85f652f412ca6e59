/*
 * Stores SAX attributes in a TreeMap keyed by qualified name: the namespace URI, a colon and the
 * local name, or the bare name when there is no namespace. A separate Index maps each such name to
 * a position, so the SAX index-based getters can reach entries. Entries come in through
 * addAttribute, which builds a SaxAttribute and hands it to putAttribute. That method refuses a
 * name already indexed, records the current size as its position, and only then stores the entry.
 * Lookups by position go through attributeAt and lookups by name through getIndex; both give null
 * or -1 rather than throw when nothing matches.
 */
package com.nortatix.offisor;

import com.nortatix.core.Index;
import com.nortatix.core.InvalidIndexException;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;

import java.util.Iterator;
import java.util.TreeMap;

import org.xml.sax.AttributeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 ** A SAX2-compliant Attributes collection implementation.
 **/
public class AttributeMap extends TreeMap implements Attributes, AttributeList, AttributeTypes
{
  /**
   * Position table kept alongside the map; putAttribute and removeAttribute update it together
   * with the map while holding the object's lock.
   */
  public Index index = new Index(true);
  
  public AttributeMap()
  {}
  
  public AttributeMap(AttributeList attributes) throws SAXException
  {
    if (attributes != null)
    {
      int count;
      count = attributes.getLength();
      for (int i = 0; i < count; i++)
        addAttribute(attributes.getName(i),attributes.getValue(i),attributes.getType(i),false);
    }
    
  }
  
  public AttributeMap(Attributes attributes) throws SAXException
  {
    if (attributes != null)
    {
      int count;
      String name,localName,namespaceUri;
      count = attributes.getLength();
      for (int i = 0; i < count; i++)
      {
        localName = Strings.nullify(attributes.getLocalName(i));
        namespaceUri = Strings.nullify(attributes.getURI(i));
        // The local name is used only when both a namespace URI and a local name are present after
        // Strings.nullify; otherwise the attribute is stored under its qName.
        name = (namespaceUri != null) && (localName != null) ? localName : attributes.getQName(i);
        addAttribute(name,attributes.getValue(i),attributes.getType(i),namespaceUri,false);
      }
    }
    
  }

  public String getName(int index)
  {
    return getQName(index);
  }
  
  /**
   * The name is first looked up whole with no namespace; if that fails it is cut to its local
   * part, so a prefixed name also finds an entry stored under its bare local name.
   */
  public int getIndex(String name)
  {
    int i = getIndex(null,name);
    return i >= 0 ? i : getIndex(null,Strings.localName(name));
  }
  
  public int getIndex(String namespaceUri, String localName)
  {
    String qualifiedName;
    
    qualifiedName = qualifiedName(namespaceUri,localName);
    
    // Any failure of the index lookup, including an unknown name, is reported as -1, the SAX
    // convention for an absent attribute.
    try
    { return index.index(qualifiedName); }
    catch (Exception e)
    { return -1; }
  }
  
  public int getLength()
  {
    return size();
  }

  public String getLocalName(int index)
  {
    SaxAttribute att;
    
    att = attributeAt(index);
    
    return att != null ? att.getLocalName() : null;
  }

  public String getQName(int index)
  {
    // For index-based reads, the qualified name and the plain name both resolve to the stored
    // attribute's local name.
    return getLocalName(index);
  }

  public String getType(int index)
  {
    SaxAttribute att;
    
    att = attributeAt(index);
    
    // An index with no attribute yields CDATA rather than null.
    return att != null ? att.getType() : "CDATA";
  }

  public String getType(String name)
  {
    return getType(getIndex(name));
  }

  public String getType(String namespaceUri, String localName)
  {
    SaxAttribute att;
    String type;
    
    // Looks the entry up directly in the map by its qualified name, bypassing the position index,
    // and falls back to CDATA when the entry is missing or has no type.
    att = (SaxAttribute)super.get(qualifiedName(namespaceUri,localName));
    
    type = att != null ? att.getType() : null;
    
    return type != null ? type : "CDATA";
  }

  public String getURI(int index)
  {
    SaxAttribute att;
    
    att = attributeAt(index);
    
    return att != null ? att.getNamespaceUri() : null;
  }

  public String getValue(int index)
  {
    SaxAttribute att;
    
    att = attributeAt(index);
    
    return att != null ? att.getValue() : null;
  }

  public String getValue(String name)
  {
    return getValue(getIndex(name));
  }

  public String getValue(String namespaceUri, String localName)
  {
    return getValue(getIndex(namespaceUri,localName));
  }
  
  /**
   * Removes an attribute, given either as an attribute object or by its qualified name,
   * keeping the index in sync.
   */
  public Object remove(Object o)
  {
    if (o instanceof SaxAttribute)
      return removeAttribute(((SaxAttribute)o).getQualifiedName());
    else if (o != null)
      return removeAttribute(o.toString());
    else
      return null;
  }
  
  public String toString()
  {
    StringBuffer buffer;
    Object value;
    
    buffer = new StringBuffer();
    
    buffer.append("<saxAttributes>");
      
    for (Iterator i = values().iterator(); i.hasNext();)
    {
      value = i.next();
      buffer.append(value);
    }
    
    buffer.append("</saxAttributes>");
    
    return buffer.toString();
  }
  
  public boolean putAttribute(String qualifiedName, SaxAttribute attribute)
  {
    synchronized (this)
    {
      // A duplicate qualified name is rejected without touching either structure, so the first
      // attribute added under a name stays; replaceAttribute is the way to overwrite one.
      if (index.contains(qualifiedName))
        return false;
      
      // The position recorded is the size before insertion, so with three entries the next one
      // gets position 3.
      try
      { index.put(qualifiedName,size()); }
      catch (InvalidIndexException e)
      { throw new RuntimeException("SAXAttributes:add:Attribute '" + qualifiedName + "' addition failed:" + e); }
      
      super.put(qualifiedName,attribute);
      
      return true;
    }
  }
  
  public Object removeAttribute(String qualifiedName)
  {
    synchronized (this)
    {
      try
      {
        // Looking the name up first makes an unknown name throw NotFoundException, so nothing is
        // removed and null is returned.
        index.index(qualifiedName);
        index.remove(qualifiedName);
        return super.remove(qualifiedName);
      }
      catch (NotFoundException e)
      { return null;}
    }
  }
  
  public boolean addAttribute(SaxAttribute attribute)
  {
    return (attribute != null) ? putAttribute(attribute.getQualifiedName(),attribute) : false;
  }
  
  public boolean addAttribute(String name, String value) throws SAXException
  { return addAttribute(name,value,null,null,false); }
  
  public boolean addAttribute(String name, String value, boolean localized) throws SAXException
  { return addAttribute(name,value,null,null,localized); }
  
  public boolean addAttribute(String name, String value, String type, boolean localized) throws SAXException
  { return addAttribute(name,value,type,null,localized); }
  
  public boolean addAttribute(String name, String value, String type, String namespaceUri, boolean localized) throws SAXException
  { return addAttribute(new SaxAttribute(name,value,type,namespaceUri,localized)); }
  
  public String qualifiedName(String namespaceUri, String localName)
  { return (namespaceUri != null) && (namespaceUri.length() > 0) ? namespaceUri + ":" + localName : localName; }
  
  public SaxAttribute attributeAt(int i)
  {
    synchronized (this)
    {
      // index.index(i) turns the position back into a qualified name for the map lookup; an
      // unknown position gives null.
      try
      { return (SaxAttribute)super.get(index.index(i)); }
      catch (NotFoundException e)
      { return null; }
    }
  }
  
  public void replaceAttribute(SaxAttribute attribute)
  {
    // Removal must come first because putAttribute refuses a name that is still indexed; without
    // it the new attribute would be silently dropped.
    remove(attribute);
    addAttribute(attribute);
  }
  
  public void replaceAttribute(String name, String value) throws SAXException
  { replaceAttribute(name,value,null,null,false); }
  
  public void replaceAttribute(String name, String value, boolean localized) throws SAXException
  { replaceAttribute(name,value,null,null,localized); }
  
  public void replaceAttribute(String name, String value, String type, boolean localized) throws SAXException
  { replaceAttribute(name,value,type,null,localized); }
  
  public void replaceAttribute(String name, String value, String type, String namespaceUri, boolean localized) throws SAXException
  { replaceAttribute(new SaxAttribute(name,value,type,namespaceUri,localized)); }
  
}
