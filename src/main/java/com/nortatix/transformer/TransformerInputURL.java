package com.nortatix.transformer;

import com.nortatix.core.MIMEUtils;
import com.nortatix.core.NotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A URL input implementation of the TransformerInput interface.
 */

public class TransformerInputURL extends TransformerInputStream {
   /**
    * Create an input from a URL.
    */

   public TransformerInputURL(final URL inputURL) {
      super(inputURL, null);
   }

   /**
    * Public accessor for the input URL.
    */

   public URL getURL() { return (URL)input; }

   /**
    * Implementation of TransformerInput.getInputStream().
    */

   public InputStream getInputStream() throws IOException {
      // Unlike the base class, every call opens a fresh connection.
      return ((URL)input).openStream();
   }

   /**
    * Implementation of TransformerInput.getMIMEType().
    */

   public String getMIMEType() {
      if (inputMIMEType == null) {
         // The type is guessed from the URL path, which excludes any query string. Only
         // NotFoundException is caught. The result is cached once found.
         try { inputMIMEType = MIMEUtils.getMIMETypeFromFileName(((URL)input).getPath()); }
         catch (NotFoundException ex) { }
      }

      return inputMIMEType;
   }
}
