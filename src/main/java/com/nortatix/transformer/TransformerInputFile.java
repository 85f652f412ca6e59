package com.nortatix.transformer;

import com.nortatix.core.MIMEUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file input implementation of the TransformerInput interface.
 */

public class TransformerInputFile extends TransformerInputStream {
   /**
    * Create an input from a local file.
    */

   public TransformerInputFile(final File inputFile) {
      // With a null MIME type, the type is guessed lazily from the file name.
      this(inputFile, null);
   }

   /**
    * Create an input from a local file with a specific MIMETYPE.
    */

   public TransformerInputFile(final File inputFile, final String inputMIMEType) {
      super(inputFile, inputMIMEType);
   }

   /**
    * Create an input from a local file path.
    */

   public TransformerInputFile(final String inputPath) {
      this(inputPath, null);
   }

   /**
    * Create an input from a local file path with a specific MIMETYPE.
    */

   public TransformerInputFile(final String inputPath, final String inputMIMEType) {
      // A null path gives a null file. getInputStream then throws, and getMIMEType returns null.
      this((inputPath != null) ? new File(inputPath) : null, inputMIMEType);
   }

   /**
    * Implementation of TransformerInput.getInputStream().
    */

   public InputStream getInputStream() throws IOException { return new FileInputStream((File)input); }

   /**
    * Implementation of TransformerInput.getMIMEType().
    */

   public String getMIMEType() {
      if (inputMIMEType == null) {
         // Cached in the field once found. Any failure, including a null file, leaves it null, so
         // the lookup is retried on the next call.
         try { inputMIMEType = MIMEUtils.getMIMETypeFromFileName(((File)input).getName()); }
         catch (Exception ex) { }
      }

      return inputMIMEType;
   }

   /**
    * Public accessor for the input file.
    */

   public File getFile() { return (File)input; }
}
