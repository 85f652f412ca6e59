/*
 * Adapts a caller-supplied output object, which may be a stream, writer, DOM node, content handler
 * or JAXP Result, to each form in which a transformer asks for output. Every accessor decides by
 * the object's runtime class and returns null for a form it cannot serve. Byte streams and writers
 * are handed out inside GuardianOutputStream or GuardedWriter rather than directly.
 * AbstractTransformer closes the stream it gets in a finally block, so the wrapper is what gets
 * closed.
 */
package com.nortatix.transformer;

import com.nortatix.offisor.GuardedWriter;
import com.nortatix.offisor.GuardianOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.transform.Result;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;

/**
 * A stream output implementation of the TransformerOutput interface.
 */

public class TransformerOutputStream implements TransformerOutput
{
   /**
    * Create a stream output.
    */

   public TransformerOutputStream(final Object outputObject,
                                  final String outputMIMEType)
   {
      output = outputObject;
      this.outputMIMEType = outputMIMEType;
   }

   /**
    * Create a stream output.
    */

   public TransformerOutputStream(final OutputStream outputStream,
                                  final String outputMIMEType)
   {
      this((Object)outputStream, outputMIMEType);
   }

   /**
    * Implementation of Object.toString().
    */

   public String toString()
   {
      StringBuffer result = new StringBuffer();

      // A bare stream or writer prints only its kind, so a byte stream typed "application/pdf"
      // gives "-bytes- (application/pdf)".
      if (output instanceof OutputStream)
         result.append("-bytes-");
      else if (output instanceof Writer)
         result.append("-chars-");
      else if (output == null)
         result.append("-null-");
      else
         result.append(output.toString());

      if (outputMIMEType != null)
      {
         result.append(" (");
         result.append(outputMIMEType);
         result.append(")");
      }

      return result.toString();
   }

   /**
    * Implementation of TransformerOutput.getMIMEType().
    */

   public String getMIMEType() { return outputMIMEType; }

   /**
    * Implementation of TransformerOutput.setMIMEType().
    */

   public void setMIMEType(String newOutputMIMEType)
   {
      outputMIMEType = newOutputMIMEType;
   }

   /**
    * Implementation of TransformerOutput.getOutputStream().
    */

   public OutputStream getOutputStream() throws IOException
   {
      GuardianOutputStream outputStream = null;

      // Only an OutputStream yields a stream. A Writer, Node or other output returns null, so a
      // caller that needs bytes has to check for it.
      if (output instanceof OutputStream)
         outputStream =
            new GuardianOutputStream((OutputStream)output);

      return outputStream;
   }

   /**
    * Implementation of TransformerOutput.getResult().
    */

   public Result getResult() throws IOException
   {
      Result result = null;

      // A Result is passed back as it is, so a given StreamResult is not wrapped again. A Node
      // becomes a DOMResult that writes into that node. Unlike getOutputStream, a stream here goes
      // into the StreamResult without the guardian wrapper.
      if (output instanceof Result)
         result = (Result)output;
      else if (output instanceof Node)
         result = new DOMResult((Node)output);
      else if (output instanceof ContentHandler)
         result = new SAXResult((ContentHandler)output);
      else if (output instanceof OutputStream)
         result = new StreamResult((OutputStream)output);
      else if (output instanceof Writer)
         result = new StreamResult((Writer)output);

      return result;
   }

   /**
    * Implementation of TransformerOutput.getWriter().
    */

   public Writer getWriter() throws IOException
   {
      GuardedWriter writer = null;
      // Head and tail are always null in this method.
      String writeHead = null;
      String writeTail = null;

      if (output instanceof Writer)
         writer = new GuardedWriter((Writer)output, writeHead, writeTail);
      else if (output instanceof OutputStream)
      {
         OutputStream outputStream = (OutputStream)output;

         // With no charset given, OutputStreamWriter uses the platform default encoding.
         // getWriter(String) exists for callers that need a specific encoding.
         writer = new GuardedWriter(new OutputStreamWriter(outputStream),
            writeHead, writeTail);
      }

      return writer;
   }

   /**
    * Implementation of TransformerOutput.getWriter(String).
    */
   public Writer getWriter(String encoding) throws IOException
   {
      // A writer output keeps its own encoding; a byte output is encoded as asked.
      if (output instanceof Writer || encoding == null)
         return getWriter();
      // This goes through getOutputStream, so the bytes pass through the guardian wrapper. An
      // unknown encoding name makes the OutputStreamWriter constructor throw
      // UnsupportedEncodingException, which is an IOException.
      OutputStream outputStream = getOutputStream();
      return (outputStream != null) ? new OutputStreamWriter(outputStream, encoding) : null;
   }

   public String outputMIMEType;
   /**
    * Whatever class this public field holds decides what every accessor returns.
    */
   public Object output;
}
