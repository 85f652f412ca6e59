/*
 * Forwards SAX events to the wrapped handler but drops startDocument and endDocument. It also
 * drops a processing instruction when Comparisons.deepEquals matches its target to xml.
 */
package com.nortatix.offisor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class XmlDeclFilterHandler extends ForwardingContentHandler
{

	public XmlDeclFilterHandler(ContentHandler handler)
	{
		super(handler);
	}

	public void endDocument()
	throws SAXException
	{
	}

	public void startDocument()
	throws SAXException
	{
	}

	public void processingInstruction(String name, String value)
	throws SAXException
	{
		if(!Comparisons.deepEquals(name, "xml"))
			super.processingInstruction(name, value);
	}
}
