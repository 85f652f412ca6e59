/*
 * Passes SAX events on to DebugContentHandler. Element start and end events are sent with an empty
 * namespace URI and local name, plus a name built by qualifiedName. Attributes are wrapped in
 * AttributesWrapper. Prefix-mapping end and skipped-entity events are ignored, so the superclass
 * never sees them. The constructors forward the output target, encoding and style flag unchanged.
 */
package com.nortatix.offisor;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlWriter extends DebugContentHandler {

    //
    // Public constructors
    //
    public XmlWriter(boolean xmlStyle) {
        super(xmlStyle);
    }

    public XmlWriter(OutputStream out, String encoding, boolean xmlStyle)
        throws UnsupportedEncodingException {

        super(out, encoding, xmlStyle);
    }

    public XmlWriter(PrintWriter writer, boolean xmlStyle) {
        super(writer, xmlStyle);
    }

    public XmlWriter(Writer writer, boolean xmlStyle) {
        super(writer, xmlStyle);
    }

    //
    // Public methods
    //

    /**
     * The namespace URI and local name passed on to the superclass.
     */
    private static final String nsName = "";

    public void endElement(String uri, String localName, String qName)
        throws SAXException {

        // The start and end calls must build the name the same way, or the closing tag won't match
        // the opening one.
        super.endElement(nsName, nsName, qualifiedName(uri, localName, qName));
    }

    public void endPrefixMapping(String prefix)
        throws SAXException {
    }

    public void skippedEntity(String name)
        throws SAXException {
    }

    public void startElement(String uri, String localName, String qName,
        Attributes attributes) throws SAXException {

        super.startElement(nsName, nsName, qualifiedName(uri, localName, qName),
            new AttributesWrapper(attributes));
    }
}
