/*
 * Tracks the namespace prefix bindings in force during a SAX parse and answers lookups in both
 * directions. startPrefixMapping pushes the bindings it overwrites onto a per-prefix stack and
 * endPrefixMapping pops them back, so nested redeclarations of one prefix unwind in order.
 * startDocument must run first to reset the maps and bind the xmlns prefix. The DocumentHandler
 * element callbacks resolve a qualified name's prefix through the current bindings before handing
 * off to the ContentHandler forms.
 */
package com.nortatix.offisor;

import com.nortatix.core.Strings;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.xml.sax.AttributeList;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
* This handler keeps track of the namespace prefixes that are set and finds
* prefixes for URIs.
*
*/

public class NamespaceTrackingHandler
  implements ContentHandler, DocumentHandler, XmlnsConstants
{
  // maps between namespace prefixes and URIs.

  public transient Map prefixToUri = new HashMap(), uriToPrefix = new HashMap();

  // per prefix, the bindings that each active declaration shadows.

  private transient Map shadowed = new HashMap();

  // methods required by DocumentHandler interface:

  public void endElement(String qName) throws SAXException
  {
    String localName = Strings.localName(qName);

    // An unbound prefix yields a null namespace URI here.
    endElement
      ( uriForPrefix(Strings.namespacePrefix(qName)),
        localName,
        qName
      );
  }

  public void startElement(String qName, AttributeList attrs)
    throws SAXException
  {
    String localName = Strings.localName(qName);

    startElement
      ( uriForPrefix(Strings.namespacePrefix(qName)),
        localName,
        qName,
        new AttributeMap(attrs)
      );
  }

  // methods required by ContentHandler interface:

  public void endElement
    (String namespaceURI, String localName, String qName) throws SAXException
  { endElement(Strings.qualifiedName(namespaceURI, localName, qName)); }

  /**
   * The bindings that the ending declaration shadowed are restored in both maps.
   */
  public void endPrefixMapping(String prefix) throws SAXException
  {
    LinkedList saved = (LinkedList) shadowed.get(prefix);
    if (saved != null && !saved.isEmpty())
    {
      // Each saved entry is {uri, previous uri for this prefix, previous prefix for that uri},
      // with null meaning no earlier binding.
      Object[] prev = (Object[]) saved.removeLast();
      // E.g. after a->u1 then a->u2, the entry {u2, u1, null} removes u2's reverse entry and
      // rebinds a to u1; u1 still maps back to a.
      if (prev[2] != null) uriToPrefix.put(prev[0], prev[2]); else uriToPrefix.remove(prev[0]);
      if (prev[1] != null) prefixToUri.put(prefix, prev[1]); else prefixToUri.remove(prefix);
      return;
    }
    // Without a saved entry, the current binding is simply dropped from both maps.
    String uri = uriForPrefix(prefix);
    if (uri != null)
      uriToPrefix.remove(uri);

    prefixToUri.remove(prefix);
  }

  public void skippedEntity(String name) throws SAXException {}

  public void startElement
    (String namespaceURI,
     String localName,
     String qName,
     Attributes attrs
    ) throws SAXException
  {
    startElement
      ( Strings.qualifiedName(namespaceURI, localName, qName),
        new AttributeMap(attrs)
      );
  }

  public void startPrefixMapping(String prefix, String uri)
    throws SAXException
  {
    LinkedList saved = (LinkedList) shadowed.get(prefix);
    if (saved == null)
      shadowed.put(prefix, saved = new LinkedList());
    // Record before overwriting; endPrefixMapping needs the old values to restore them.
    saved.addLast(new Object[] { uri, prefixToUri.get(prefix), uriToPrefix.get(uri) });
    prefixToUri.put(prefix, uri);
    uriToPrefix.put(uri, prefix);
  }

  // common methods:

  public void characters(char ch[], int start, int length)
    throws SAXException {}

  public void endDocument() throws SAXException {}

  public void ignorableWhitespace(char ch[], int start, int length)
    throws SAXException {}

  public void processingInstruction(String target, String data)
    throws SAXException {}

  public void setDocumentLocator(Locator locator){}

  public void startDocument() throws SAXException
  {
    // Clearing first keeps bindings from an earlier document out; the xmlns binding is added
    // afterwards so it survives.
    uriToPrefix.clear();
    prefixToUri.clear();
    shadowed.clear();
    startPrefixMapping( "xmlns", "http://www.w3.org/2000/xmlns/" );
  }

  // instance methods:

  public String qualifiedName(String namespaceURI, String localName, String qName)
  { return Strings.qualifiedName(prefixForUri(namespaceURI), localName, qName); }

  public String prefixForUri(String uri){ return (String) uriToPrefix.get(uri); }
  /**
   * Returns the live map; changes made through it alter lookups.
   */
  public Map getPrefixToUri(){ return prefixToUri; }
  public String uriForPrefix(String prefix){ return (String) prefixToUri.get(prefix); }
  public Map getUriToPrefix(){ return uriToPrefix; }
}
