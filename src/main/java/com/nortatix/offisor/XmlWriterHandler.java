package com.nortatix.offisor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
* Handler to serialize a document as XML, writing attribute values that are Data URLs unescaped
* when they contain no markup characters.
*
*/

public class XmlWriterHandler
	extends XmlContentWriter
{

	/**
	* Prefix for Data URLs
	*/
	public static final java.lang.String DATA_URL_PREFIX = "data:";

	/**
	* Constructor
	* @param compact True to write the XML without newlines (not pretty printed)
	*/
	public XmlWriterHandler(boolean compact) {
		super(compact);
	}

	/**
	* Constructor writing to a Writer.
	* @param writer Writer to write to
	* @param compact True to write the XML without newlines (not pretty printed)
	*/
	public XmlWriterHandler(Writer writer, boolean compact) {
		super(writer,compact);
	}
	public XmlWriterHandler(PrintWriter writer, boolean compact) {
		super(writer,compact);
	}

	/**
	* Constructor writing to an output stream.
	* @param stream Output stream to write to
	* @param encoding Character encoding for the stream
	* @param compact True to write the XML without newlines (not pretty printed)
	*/
	public XmlWriterHandler(OutputStream stream, String encoding, boolean compact)
			throws UnsupportedEncodingException {
		super(stream,encoding,compact);
	}

	/**
	* Handler method for element start events.
	*/
	public void startElement(
		java.lang.String namespaceURI,
		java.lang.String local,
		java.lang.String raw,
		Attributes atts) throws SAXException {
		// Any open start tag must be closed before text buffered from characters() is written, or
		// that text would land inside the previous tag.
		closeStartTag();
		try {
			// Buffered character data is escaped and written ahead of the new tag. The buffer is
			// then reset so the same text is not written again at the next element.
			HtmlEscaper.escape(buffer.getBuffer(), 0, buffer.size(), writer);
			buffer.reset();
			String name = qualifiedName(namespaceURI, local, raw);
			writer.print("<" + name);
			if (!compact)
				writer.print("\n");
			// Add the attributes
			if (atts != null) {
				int len = atts.getLength();
				for (int i = 0; i < len; i++) {
					String uri = atts.getURI(i);
					String localName = atts.getLocalName(i);
					String rawName = atts.getQName(i);
					String value = atts.getValue(i);
					// qualified name of the attribute
					String attrName = qualifiedName(uri, localName, rawName);
					// Attributes without a resolvable name or with a null value are dropped
					// without notice.
					if (attrName != null && value != null) {
						writer.print(" " + attrName + "=" + '\'');
						// The value is quoted with single quotes, so a ' in it would end the
						// attribute early. That is why containsMarkup also checks quotes. A Data
						// URL with any of ' " < > & is escaped like other values.
						if ( value.startsWith(DATA_URL_PREFIX) && !containsMarkup(value) )
							writer.print(value);
						else
							HtmlEscaper.escape(value, writer);
						writer.print("'");
					}
				}
			}
		} catch (IOException e) {
			throw new SaxChainedException("DataURLContentHandler:startElement:Output failed", e);
		} finally {
			// Runs even when output failed, so later events still treat the tag as open.
			tagOpen = true;
			whitespaceWritten = false;
		}
	}

	/**
	* Returns true if the value contains characters that are significant in an attribute value.
	*/
	private static boolean containsMarkup(String value) {
		return value.indexOf('\'') >= 0
			|| value.indexOf('"') >= 0
			|| value.indexOf('<') >= 0
			|| value.indexOf('>') >= 0
			|| value.indexOf('&') >= 0;
	}

} // class
