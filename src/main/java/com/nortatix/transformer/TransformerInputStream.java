package com.nortatix.transformer;

import com.nortatix.offisor.NonClosingInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * A stream input implementation of the TransformerInput interface.
 */

public class TransformerInputStream implements TransformerInput {
   /**
    * Create an input from a stream.
    */

   public TransformerInputStream(final Object inputObject,
                                 final String inputMIMEType) {
      // input is an Object so that subclasses can store a File or a URL. This class's
      // getInputStream casts to InputStream, so any subclass holding another type must override
      // it.
      input = inputObject;
      this.inputMIMEType = inputMIMEType;
   }

   /**
    * Create an input from a stream.
    */

   public TransformerInputStream(final InputStream inputStream,
                                 final String inputMIMEType) {
      this((Object)inputStream, inputMIMEType);
   }

   /**
    * Implementation of Object.toString().
    */

   public String toString() {
      // Shows only the kind of content, never its bytes. Example: "-bytes- (text/xml)".
      StringBuffer result = new StringBuffer();

      if (input instanceof InputStream)
         result.append("-bytes-");
      else if (input instanceof Reader)
         result.append("-chars-");
      else if (input == null)
         result.append("-null-");
      else
         result.append(input.toString());

      if (inputMIMEType != null)
      {
         result.append(" (");
         result.append(inputMIMEType);
         result.append(")");
      }

      return result.toString();
   }

   /**
    * Implementation of TransformerInput.getInputStream().
    */

   public InputStream getInputStream() throws IOException {
      // Every call wraps the same underlying stream, so a second read continues where the first
      // one stopped. transform2 closes the returned wrapper in its finally block.
      return new NonClosingInputStream((InputStream)input);
   }

   /**
    * Implementation of TransformerInput.getMIMEType().
    */

   public String getMIMEType() { return inputMIMEType; }

   /**
    * Implementation of TransformerInput.setMIMEType().
    */

   public void setMIMEType(String newInputMIMEType) {
      inputMIMEType = newInputMIMEType;
   }

   /**
    * Implementation of TransformerInput.close(). The stream belongs to the caller, who closes it.
    */
   public void close() { }

   public String inputMIMEType;
   public Object input;
}
