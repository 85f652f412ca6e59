package com.nortatix.transformer;

import com.nortatix.core.MIMETypes;
import com.nortatix.core.MIMEUtils;
import com.nortatix.core.NotFoundException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

/**
 * A file output implementation of the TransformerOutput interface.
 */

public class TransformerOutputFile extends TransformerOutputStream
{
   /**
    * Create a file output.
    */

   public TransformerOutputFile(final File outputFile)
   {
      this(outputFile, (String)null);
   }

   /**
    * Create a file output with a specific MIMETYPE.
    */

   public TransformerOutputFile(final File outputFile,
                                final String outputMIMEType)
   {
      super(outputFile, outputMIMEType);
   }

   /**
    * Create a file output with specific type IDs.
    */

   public TransformerOutputFile(final File outputFile,
                                final String outputMIMEType,
                                final String newOutputFileSuffix)
   {
      // The suffix is the MIME lookup fallback, and getFileSuffix returns it unchanged.
      super(outputFile, outputMIMEType);
      outputFileSuffix = newOutputFileSuffix;
   }

   /**
    * Create a file output from a local file path.
    */

   public TransformerOutputFile(final String outputPath)
   {
      this(outputPath, (String)null);
   }

   /**
    * Create a file output from a local file path with a specific MIMETYPE.
    */

   public TransformerOutputFile(final String outputPath,
                                final String outputMIMEType)
   {
      // A null path gives a null file. The stream, writer and result accessors then fail or return
      // a null-file result.
      this((outputPath != null) ? new File(outputPath) : null, outputMIMEType);
   }

   /**
    * Implementation of TransformerOutput.getMIMEType().
    */

   public String getMIMEType()
   {
      if (outputMIMEType == null)
      {
         // The file name is tried first, then the suffix. The type is cached once found. If both
         // lookups fail, it stays null and is retried on the next call.
         try { outputMIMEType = MIMEUtils.getMIMETypeFromFileName(((File)output).getName()); }
         catch (Exception ex1)
         {
            try { outputMIMEType = MIMEUtils.getMIMETypeFromFileSuffix(outputFileSuffix); }
            catch (Exception ex2) { }
         }
      }

      return outputMIMEType;
   }

   /**
    * Implementation of TransformerOutput.getOutputStream().
    */

   public OutputStream getOutputStream() throws IOException
   {
      // Each call opens a new stream, which truncates the file.
      return new FileOutputStream((File)output);
   }

   /**
    * Implementation of TransformerOutput.getResult().
    */

   public Result getResult() { return new StreamResult((File)output); }

   /**
    * Implementation of TransformerOutput.getWriter().
    */

   public Writer getWriter() throws IOException
   {
      // FileWriter uses the platform default charset, not the UTF-8 used for XML output elsewhere.
      return new FileWriter((File)output);
   }

   /**
    * Public accessor for the output file.
    */

   public File getFile() { return (File)output; }

   /**
    * Public accessor for the output file suffix.
    */

   public String getFileSuffix()
   {
      // No recursion: getMIMEType reads the suffix field directly.
      if (outputFileSuffix == null)
      {
         String mimeType = getMIMEType();

         if (mimeType != null)
         {
	    try
	    {
		// The same index is used in both tables, so MIMETYPE_INDEX and FILETYPE_INDEX must stay
		// aligned entry for entry. A type not listed leaves the suffix null, so the lookup is
		// retried on the next call.
		int i = MIMETypes.MIMETYPE_INDEX.index(mimeType);
		outputFileSuffix = MIMETypes.FILETYPE_INDEX.index(i).toString();
	    }
	    catch (NotFoundException ex) { }
         }
      }

      return outputFileSuffix;
   }

   /**
    * Public mutator for the output file suffix.
    */

   public void setFileSuffix(String fileSuffix) { outputFileSuffix = fileSuffix; }

   /**
    * Other implementation-specific attributes.
    */

   public String outputFileSuffix;
}
