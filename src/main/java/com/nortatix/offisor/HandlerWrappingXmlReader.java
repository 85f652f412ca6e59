/*
 * XML reader whose getContentHandler wraps the delegate's handler in a new XmlDeclFilterHandler on
 * every call.
 */
package com.nortatix.offisor;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

public
class     HandlerWrappingXmlReader
extends   DelegatingXmlFilter
{
    public HandlerWrappingXmlReader(XMLReader reader) {
        super(reader);
    }

    public
    ContentHandler getContentHandler() {
        return new XmlDeclFilterHandler(super.getContentHandler());
    }
}
