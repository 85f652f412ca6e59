package com.nortatix.ms.ole;

import com.nortatix.core.Dynamic;
import com.nortatix.core.NotFoundException;
import com.nortatix.ms.MSParser;

import java.io.IOException;
import java.io.OutputStream;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * The XML content parser.
 */
public interface OLEParser extends Dynamic {

	/**
	 * The root of an OLE2 file's tree of storages and streams, or a part of it.
	 */
	public interface Container {
	}

	/**
	 * Sets the storage to parse.
	 */
	public void
	setStorage(MSParser.Storage i) throws IOException, SAXException;

	/**
	 * Sets the output stream.
	 */
	public void
	setOutput(OutputStream i) throws IOException;

	/**
	 * @param name The name of the parser.
	 * @return The parser
	 * @exception NotFoundException
	 */
	public OLEParser
	getParser(String name) throws IOException, NotFoundException;

	/**
	 * Receives the events that parse2 emits.
	 */
	public void
	setContentHandler(ContentHandler i);

	/**
	 * Older-style SAX document handler, kept alongside the content handler.
	 */
	public void
	setDocumentHandler(DocumentHandler i);

	public void
	setDTDHandler(DTDHandler i);

	public void
	setEntityResolver(EntityResolver i);

	/**
	 * Handlers set here apply to the next call of parse2.
	 */
	public void
	setErrorHandler(ErrorHandler i);

	/**
	 * @return The content type
	 */
	public String
	getContentType();

	/**
	 * Parses the document and issues events.
	 */
	public void
	parse2() throws IOException, SAXException;
}
