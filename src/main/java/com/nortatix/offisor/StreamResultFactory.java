/*
 * Builds output targets over a byte stream: a plain stream result for transformers, or an
 * XML-writing SAX content handler.
 */
package com.nortatix.offisor;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.transform.Result;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * This class is a stream-based implementation of OutputHandlerFactory.
 */
public class StreamResultFactory implements ResultFactory
{

//==============================================================================

/**
 * Creates a Result from an OutputStream.
 * @param out the OutputStream that receives the output
 */
public Result createResult(OutputStream out, String encoding, Logger logger)
  throws TransformerException
{
  // Wraps the stream as-is, so the output encoding is decided by the transformer that writes to
  // it.
  return new StreamResult(out);
}

//==============================================================================

public ContentHandler createContentHandler(OutputStream out, String encoding,
                                           Logger logger)
  throws SAXException
{
  try
  {
    return new XmlWriterHandler(out, encoding, true);
  }
  catch (UnsupportedEncodingException e)
  {
    // An unknown encoding name surfaces as a SAX exception that keeps the original cause, so
    // callers handle only SAXException.
    throw new SaxChainedException("StreamResultFactory:createContentHandler:Unsupported encoding '"+encoding+"'", e);
  }
}

//==============================================================================

}
