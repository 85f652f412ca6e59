/*
 * Forwards every XMLReader call straight to the parent reader, so handlers, features, properties
 * and parsing all belong to the parent; handlers set here are installed on the parent itself, and
 * events reach them without passing through this object.
 */
package com.nortatix.offisor;

import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;

public class
DelegatingXmlFilter
implements XMLFilter
{
	/**
	 * Public and replaceable through setParent; each delegating method reads it at call time, so a
	 * null parent makes them throw NullPointerException.
	 */
	public XMLReader		parent;
	
	public
	DelegatingXmlFilter(XMLReader parent)
	{
		this.parent = parent;
	}
	
	public XMLReader
	getParent()
	{
		return parent;
	}
	
	public void
	setParent(XMLReader parent)
	{
		this.parent = parent;
	}

	public ContentHandler
	getContentHandler()
	{
		return parent.getContentHandler();
	}

	public DTDHandler
	getDTDHandler()
	{
		return parent.getDTDHandler();
	}

	public EntityResolver
	getEntityResolver()
	{
		return parent.getEntityResolver();
	}

	public ErrorHandler
	getErrorHandler()
	{
		return parent.getErrorHandler();
	}

	public boolean
	getFeature(String name)
	throws SAXNotRecognizedException, SAXNotSupportedException
	{
		return parent.getFeature(name);
	}

	public Object
	getProperty(String name)
	throws SAXNotRecognizedException, SAXNotSupportedException
	{
		return parent.getProperty(name);
	}

	/**
	 * Parsing runs on the parent with whatever handlers were last set on it, whether through this
	 * filter or directly.
	 */
	public void
	parse(InputSource input)
	throws IOException, SAXException
	{
		parent.parse(input);
	}

	public void
	parse(String systemId)
	throws IOException, SAXException
	{
		parent.parse(systemId);
	}

	/**
	 * Replaces the parent's handler, so getContentHandler on either object then returns the same
	 * handler.
	 */
	public void
	setContentHandler(ContentHandler handler)
	{
		parent.setContentHandler(handler);
	}

	public void
	setDTDHandler(DTDHandler handler)
	{
		parent.setDTDHandler(handler);
	}

	public void
	setEntityResolver(EntityResolver resolver)
	{
		parent.setEntityResolver(resolver);
	}

	public void
	setErrorHandler(ErrorHandler handler)
	{
		parent.setErrorHandler(handler);
	}

	public void
	setFeature(String name, boolean value)
	throws SAXNotRecognizedException, SAXNotSupportedException
	{
		parent.setFeature(name, value);
	}

	public void
	setProperty(String name, Object value)
	throws SAXNotRecognizedException, SAXNotSupportedException
	{
		parent.setProperty(name, value);
	}
}
