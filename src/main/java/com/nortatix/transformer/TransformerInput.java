package com.nortatix.transformer;

import com.nortatix.core.Public;

import java.io.IOException;
import java.io.InputStream;

/**
 * An opaque interface for specifying the input to a transformer.
 */

public interface TransformerInput extends Public {
   /**
    * Get an input stream for this input.
    */

   public InputStream getInputStream() throws IOException;

   /**
    * Get the MIME type for this input.
    */

   public String getMIMEType();

   /**
    * Set the MIME type for this input.
    */

   public void setMIMEType(String newInputMIMEType);

   /**
    * Release what this input holds.
    */
   public void close();
}
