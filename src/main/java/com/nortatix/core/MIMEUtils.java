package com.nortatix.core;

import java.io.File;

/**
 * A collection of MIME related utilities.
 */
public class MIMEUtils implements MIMETypes
{
   //-------------------------------------------------------
   // Public methods
   //-------------------------------------------------------

   /**
    * Returns the MIME code of the specified file name.
    * Resolution of the code is done with the file extension.
    * @param     file   the file for which the MIME code has to be retrieved
    * @see       Index
    * @throws    NotFoundException if no MIME code can be resolved for the
    *            file name
    */
   public static int getMIMECodeFromFileName(File file) throws NotFoundException
   {
      // Only the last path element is used. A null file fails before any lookup.
      return getMIMECodeFromFileName(file.getName());
   }


   /**
    * Returns the MIME code of the specified file name.
    * Resolution of the code is done with the file extension.
    * @param   fileName the file name for which the MIME code has to be retrieved
    * @see     Index
    * @throws  NotFoundException if no MIME code can be resolved for the
    *          file name
    */
   public static int getMIMECodeFromFileName(String fileName) throws NotFoundException
   {
      // A null name is an IllegalArgumentException here, whereas getMIMETypeFromFileSuffix reports
      // a null suffix as NotFoundException.
      if (fileName == null)
         throw new IllegalArgumentException(
         "MIMEUtils:resolveMIMEType:ERROR: null argument not allowed."
         );
      String     extension = null;
      // A name without a dot throws NotFoundException. A trailing dot leaves an empty extension,
      // which matches nothing.
      int        n = fileName.lastIndexOf('.');
      if (n >= 0) {
          extension = fileName.substring(n+1);
          try {
             // Case-insensitive, trying the main spellings first. "PHOTO.JPG" misses
             // FILETYPE_INDEX, then gets 19 from FILETYPE_ALT_INDEX. A miss in both propagates
             // NotFoundException.
             return FILETYPE_INDEX.index(extension, true);
          } catch (NotFoundException ex) {
             return FILETYPE_ALT_INDEX.index(extension, true);
          }
      }
      throw new NotFoundException("MIMEUtils: Couldn't determine MIME type for file '"+fileName+"'.");
   }


   /**
   * Returns the MIME type associated to an extension.
   * @param   suffix the file extension from which the MIME type is resolved
   * @see     Index
   * @throws  NotFoundException if no MIME type can be resolved for the
   *          specified file extension.
   */
   public static String getMIMETypeFromFileSuffix(String suffix) throws NotFoundException
   {
   	if (suffix == null)
   		throw new NotFoundException("MIMEUtils:getMIMETypeFromFileSuffix:Invalid null suffix");

   	// Accepts "pdf", ".pdf" or "report.pdf" alike.
   	int n = suffix.lastIndexOf('.');
   	if (n >= 0)
   	   suffix = suffix.substring(n+1);

      // Exact case, and FILETYPE_INDEX only. "PDF" and "jpg" are not found here, although
      // getMIMECodeFromFileName would resolve them.
      int inx = FILETYPE_INDEX.index(suffix);
      // The cast holds because MIMETYPE_INDEX is built from Strings only.
      return (String)MIMETYPE_INDEX.index(inx);
   }


   /**
    * Returns the MIME type associated to a file name.
    * @param     file   the file from which the MIME type is resolved
    * @see       Index
    * @throws    NotFoundException if no MIME type can be resolved for the
    *            file
    */
   public static String getMIMETypeFromFileName(File file) throws NotFoundException
   {
      return getMIMETypeFromFileName(file.getName());
   }


   /**
    * Returns the MIME type associated to a file name.
    * @param     fileName the file name from which the MIME type is resolved
    * @see       Index
    * @throws    NotFoundException if no MIME type can be resolved for the
    *            file name
    */
   public static String getMIMETypeFromFileName(String fileName) throws NotFoundException
   {
       int inx = getMIMECodeFromFileName(fileName);
       return (String)MIMETYPE_INDEX.index(inx);
   }


   /**
    * Returns the associated file suffix of the resolved MIME code.
    * @param   code the code for which the suffix should be returned
    * @see     Index
    * @throws  NotFoundException if no file suffix can be resolved for the
    *          MIME code.
    */
   public static String getFileSuffix(int code) throws NotFoundException
   {
       // Always the main spelling from FILETYPE_INDEX. Code 19 gives "jpeg", never "jpg".
       return (String)FILETYPE_INDEX.index(code);
   }


   /**
    * Returns the file suffix associated to a specified resolved MIME type.
    * @param   mimetype the MIME type for which the suffix should be returned
    * @see     Index
    * @throws     NotFoundException if no file extension can be resolved for the
    *             MIME type.
    */
   public static String getFileSuffix(String mimetype) throws NotFoundException
   {
       // Exact, case-sensitive match against the lowercase type names.
       int inx = MIMETYPE_INDEX.index(mimetype);
       return getFileSuffix(inx);
   }



   //-------------------------------------------------------
   // Equivalents of getMIMECodeFromFileName
   //-------------------------------------------------------

   public static int resolveMIMEType(File file) throws NotFoundException
   {
      return getMIMECodeFromFileName(file);
   }

   public static int resolveMIMEType(String fileName) throws NotFoundException
   {
      return getMIMECodeFromFileName(fileName);
   }

}
