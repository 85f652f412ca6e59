package com.nortatix.transformer;

import com.nortatix.core.Public;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.Result;

/**
 * An opaque interface for specifying the output from a transformer.
 */

public interface TransformerOutput extends Public {
   /**
    * Get the MIME type for this output.
    */

   public String getMIMEType();

   /**
    * Set the MIME type for this output.
    */

   public void setMIMEType(String newOutputMIMEType);

   /**
    * Get an output stream for this output.
    */

   public OutputStream getOutputStream() throws IOException;

   /**
    * Get a writer for this output.
    */

   public Writer getWriter() throws IOException;

   /**
    * Get a writer for this output that encodes with the given charset.
    */
   public Writer getWriter(String encoding) throws IOException;

   /**
    * Get a JAXP Result for this output.
    */

   public Result getResult() throws IOException;
}
