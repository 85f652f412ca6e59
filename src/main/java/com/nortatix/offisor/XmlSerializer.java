/*
 * Serializes SAX events as XML text by collapsing each element's namespace URI and local name into
 * one qualified name before the XmlContentWriter superclass writes it.
 */
package com.nortatix.offisor;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
* This is a SAX->XML Serializer implementation.
*/

public class XmlSerializer extends XmlContentWriter
{
  public XmlSerializer(OutputStream out,
                       String encoding,
                       boolean indenting
                      ) throws UnsupportedEncodingException
  { super(out, encoding, indenting); }

  public XmlSerializer(PrintWriter out, boolean indenting)
  { super(out, indenting); }

  public XmlSerializer(Writer out, boolean indenting)
  { super(out, indenting); }

  public XmlSerializer(boolean indenting) { super(indenting); }

  public void endElement(String namespaceURI, String localName, String qName)
                         throws SAXException
  {
    // The prefixed name comes from qualifiedName; blanking the URI and local name leaves the
    // superclass only that single name to write.
    qName = qualifiedName(namespaceURI, localName, qName);
    namespaceURI = localName = "";

    super.endElement(namespaceURI, localName, qName);
  }

  /**
   * Prefix scope ends and skipped entities produce no output.
   */
  public void endPrefixMapping(String prefix) throws SAXException {}
  public void skippedEntity(String name) throws SAXException {}

  public void startElement(String namespaceURI,
                           String localName,
                           String qName,
                           Attributes list
                          ) throws SAXException
  {
    // Same collapsing as endElement, so start and end tags carry matching names.
    qName = qualifiedName(namespaceURI, localName, qName);
    namespaceURI = localName = "";

    // The wrapper lets the superclass read the attributes through either SAX interface without
    // copying them.
    super.startElement(namespaceURI, localName, qName,
                       new AttributesWrapper(list)
                      );
  }

}
