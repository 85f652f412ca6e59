package com.nortatix.ms.doc;

import com.nortatix.offisor.AttributeMap;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * This class provides an implementation for encapsulating a footnote
 * or endnote reference in a Word document.
 */
public class FootnoteReference
  extends DOCParser.XmlElement
{
    /** Key used for looking up the footnote. */
    public String idRef;
    public boolean endnote;
    final private DOCParser parser;


    /**
     * Initialize this footnote reference.
     *
     * @param uid the unique id of this object.
     * @param idRef Key for looking up the footnote.
     */
    public FootnoteReference(final DOCParser parser, final long uid,
                             final String idRef, final boolean endnote)
    {
        // XmlElement is an inner class of DOCParser, so its constructor must be bound to the
        // enclosing parser instance.
        parser.super(uid);
        this.parser = parser;

        this.idRef = idRef;
        this.endnote = endnote;
    }


    /**
     * Writes the header for this footnote or endnote reference.
     */
    public void startElement()
      throws IOException, SAXException
    {
        final String name = getElementName();
        // The start and end tags both take the name from getElementName, so a subclass that
        // overrides it still gets matching tags.
        parser.writeStartElement(DOCParser.XMSW, name, name,
                           createAttributes());
    }


    /**
     * Collects the attributes to be written in the XML attributes
     * of this footnote reference: the idRef, and the endnote flag
     * when set.
     *
     * @return the attributes of this reference.
     */
    public AttributeMap createAttributes()
      throws SAXException
    {
        final AttributeMap attributes = super.createAttributes();
        attributes.addAttribute("idRef", idRef);
        // The endnote attribute is added only when true. Its absence marks a footnote.
        if (endnote)
            attributes.addAttribute("endnote", "true");

        return attributes;
    }


    /**
     * @return the proposed name of this XML element.
     */
    public String getElementName()
    {
        return "footnoteReference";
    }


    /**
     * Write the tail of this footnote reference.
     */
    public void endElement()
      throws IOException, SAXException
    {
        final String name = getElementName();
        parser.writeEndElement(DOCParser.XMSW, name, name);
    }
}
