package com.nortatix.transformer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.Result;

import org.xml.sax.ContentHandler;

/**
 * A content handler output implementation of the TransformerOutput interface.
 */

public class TransformerOutputContentHandler implements TransformerOutput
{
   /**
    * Create a content handler.
    */

   public TransformerOutputContentHandler(ContentHandler contentHandler,
      String mimeType)
   {
      // Only transform2 recognises this output type and hands the handler to the reader. Every
      // stream, writer and result accessor returns null. The handler is not checked for null.
      handler = contentHandler;
      outputType = mimeType;
   }

   /**
    * Implementation of TransformerOutput.getMIMEType().
    */

   public String getMIMEType() { return outputType; }

   /**
    * Implementation of TransformerOutput.getOutputStream().
    */

   public OutputStream getOutputStream() throws IOException { return null; }

   /**
    * Implementation of TransformerOutput.getResult().
    */

   public Result getResult() { return null; }

   /**
    * Implementation of TransformerOutput.getWriter().
    */

   public Writer getWriter() throws IOException { return null; }

   public Writer getWriter(String encoding) throws IOException { return null; }

   /**
    * Implementation of TransformerOutput.setMIMEType().
    */

   public void setMIMEType(String newOutputType)
   {
      outputType = newOutputType;
   }

   /**
    * Public accessor for the content handler.
    */

   public ContentHandler getContentHandler() { return handler; }

   /**
    * Public and mutable. Callers may replace the handler after construction.
    */
   public ContentHandler handler;
   public String outputType;
}
