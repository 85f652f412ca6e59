package com.nortatix.offisor;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.xml.sax.SAXException;

/**
*  <b>XmlContentHandler</b> allows a stream of callbacks to be converted into a stream of XML markup written to
*  a {@link PrintWriter}.
*/
public class XmlContentHandler extends NamespaceTrackingHandler
{
	/**
	*  Output stream.
	*/
	public PrintWriter writer;


	/**
	*  Construct an XmlContentHandler that writes to '<code>System.out</code>'.
	*/
	public XmlContentHandler()
	{
		// PrintWriter is created without auto-flush, so output to System.out may not appear until
		// endDocument flushes it.
		this(new PrintWriter(System.out));
	}


	/**
	*  Construct an XmlContentHandler that writes to an {@link OutputStream}.
	*/
	public XmlContentHandler(OutputStream outputStream, String encoding) throws UnsupportedEncodingException
	{
		// An unknown encoding name makes OutputStreamWriter throw UnsupportedEncodingException
		// before any handler state is set.
		this(new OutputStreamWriter(outputStream, encoding));
	}


	/**
	*  Construct an XmlContentHandler that writes to a {@link Writer}.
	*/
	public XmlContentHandler(Writer writer)
	{
		this(new PrintWriter(writer));
	}


	/**
	*  Construct an XmlContentHandler that writes to a {@link PrintWriter}.
	*/
	public XmlContentHandler(PrintWriter writer)
	{
		this.writer = writer;
	}




	// ==========================================================================
	// org.xml.sax.DocumentHandler
	// ====================================================================================

	public void endDocument() throws SAXException
	{
		try {
			// The flush runs in finally, so buffered markup still reaches the destination if the
			// superclass call throws.
			super.endDocument();

		} finally {
			//
			// Flush the writer so that buffered output reaches the destination.
			//
			if (writer != null) {
				writer.flush();
			}
		}
	}

}
