/*
 * Declares two ways to send output to a stream with a given encoding and logger: as a Result for a
 * Transformer, or as a ContentHandler that receives SAX events.
 */
package com.nortatix.offisor;

import java.io.OutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.TransformerException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * 
 * Creates Results and ContentHandlers that write to an output stream.
 * 
 */

public interface OutputHandlerFactory 
 {
  public Result 
    createResult(OutputStream out, String encoding, Logger logr) 
     throws TransformerException
      ;

  public ContentHandler 
    createContentHandler(OutputStream out, String encoding, Logger logr) 
     throws SAXException
      ;
 }
