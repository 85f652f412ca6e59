/*
 * Hands each SAX ContentHandler event to the wrapped handler with its arguments unchanged and in
 * the order it arrives, so a chain of handlers sees the same document. A subclass overrides one
 * event and reaches the next handler through super or through the protected field. The field is
 * not final, so a subclass may redirect later events to another handler. No call checks the field
 * for null.
 */
package com.nortatix.offisor;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * A content handler that hands every event on to another one; subclasses override the events
 * they change.
 */
public class ForwardingContentHandler implements ContentHandler
{
    protected ContentHandler handler;

    public ForwardingContentHandler(ContentHandler handler)
    {
        this.handler = handler;
    }

    /**
     * Passing the locator on lets the handler at the end of the chain report positions in the
     * source document.
     */
    public void setDocumentLocator(Locator locator) { handler.setDocumentLocator(locator); }
    public void startDocument() throws SAXException { handler.startDocument(); }
    public void endDocument() throws SAXException { handler.endDocument(); }
    public void startPrefixMapping(String prefix, String uri) throws SAXException { handler.startPrefixMapping(prefix, uri); }
    public void endPrefixMapping(String prefix) throws SAXException { handler.endPrefixMapping(prefix); }

    /**
     * The Attributes object is passed on, not copied; a SAX parser may reuse it after the call
     * returns, so a handler that keeps attributes must copy them.
     */
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
    {
        handler.startElement(uri, localName, qName, atts);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        handler.endElement(uri, localName, qName);
    }

    public void characters(char[] ch, int start, int length) throws SAXException { handler.characters(ch, start, length); }
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException { handler.ignorableWhitespace(ch, start, length); }
    public void processingInstruction(String target, String data) throws SAXException { handler.processingInstruction(target, data); }
    public void skippedEntity(String name) throws SAXException { handler.skippedEntity(name); }
}
