/*
 * SaxAttribute subclass with no state of its own, which passes its five constructor values to
 * SaxAttribute unchanged.
 */
package com.nortatix.offisor;

import org.xml.sax.SAXException;

public class XmlDocumentSource extends SaxAttribute {

    public XmlDocumentSource(String namespaceUri, String localName,
        String qName, String value, boolean prefixAttribute)
        throws SAXException {

        super(namespaceUri, localName, qName, value, prefixAttribute);
    }
}
