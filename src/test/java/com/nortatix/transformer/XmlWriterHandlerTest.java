/*
 * Feeds SAX events by hand into the content handler that XMSWToTXTTransformer creates for a byte
 * stream, then checks the bytes both as text and by parsing them back. The attribute value and the
 * text hold quotes, an ampersand, angle brackets and a non-ASCII letter, so the round trip covers
 * escaping and UTF-8 encoding together.
 */
package com.nortatix.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortatix.transformer.service.XMSWToTXTTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The default output of a direct transform, AbstractTransformer's XmlWriterHandler: well-formed
 * UTF-8 XML with the markup characters escaped.
 */
public class XmlWriterHandlerTest
{
    @Test
    public void writesEscapedUtf8Xml() throws Exception
    {
        String value = "a \"b\" 'c' <&>";
        String text = "1 < 2 & 3 'q' \"d\" \u00e4";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ContentHandler h = new XMSWToTXTTransformer().createContentHandler(out, new TransformerParameters());
        AttributesImpl atts = new AttributesImpl();
        atts.addAttribute("", "title", "title", "CDATA", value);
        h.startDocument();
        h.startElement("", "doc", "doc", atts);
        h.characters(text.toCharArray(), 0, text.length());
        h.endElement("", "doc", "doc");
        h.endDocument();

        byte[] bytes = out.toByteArray();
        String xml = new String(bytes, "UTF-8");
        // The message is the whole XML, so a failure shows what was written.
        assertTrue(xml, xml.contains("&lt;") && xml.contains("&amp;") && xml.contains("\u00e4"));
        // Parsing from bytes lets the parser detect the encoding itself, and equal values show
        // that every escape decodes back to the original character.
        Element doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(bytes)).getDocumentElement();
        assertEquals(value, doc.getAttribute("title"));
        assertEquals(text, doc.getTextContent());
    }
}
