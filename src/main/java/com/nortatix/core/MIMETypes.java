/*
 * MIME type strings, file extensions and shared integer codes, tied together by three dense Index
 * tables numbered from 0. MIMETYPE_INDEX, FILETYPE_INDEX and FILETYPE_ALT_INDEX list their entries
 * in the same order, so a code found in one table selects the matching entry in another. MIMEUtils
 * looks up an extension's code in FILETYPE_INDEX, falls back to FILETYPE_ALT_INDEX, and then reads
 * the MIME type at that code in MIMETYPE_INDEX. The MIMETYPE_INDEX_* constants name those shared
 * codes and must match the array positions.
 */
package com.nortatix.core;

/**
 * A collection of MIME types used by applications.
 * All MIME types are written in lowercase.
 *
 * @see   Index
 */
public
interface MIMETypes extends Public
{
   //------------------------------------------------------------
   // MIME type names
   //------------------------------------------------------------
   public static final String MIMETYPE_OTHER          = "application/octet-stream";
   public static final String MIMETYPE_DOC            = "application/msword";
   public static final String MIMETYPE_EMF            = "application/x-emf";
   public static final String MIMETYPE_PDF            = "application/pdf";
   public static final String MIMETYPE_PPT            = "application/mspowerpoint";
   public static final String MIMETYPE_RTF            = "application/rtf";
   public static final String MIMETYPE_WMF            = "application/x-msmetafile";
   public static final String MIMETYPE_XHTML          = "application/xhtml+xml";
   public static final String MIMETYPE_XLS            = "application/msexcel";
   public static final String MIMETYPE_XMSE           = "application/vnd.nortatix.xmse+xml";
   public static final String MIMETYPE_XMSP           = "application/vnd.nortatix.xmsp+xml";
   public static final String MIMETYPE_XMSW           = "application/vnd.nortatix.xmsw+xml";
   public static final String MIMETYPE_BMP            = "image/bmp";
   public static final String MIMETYPE_GIF            = "image/gif";
   public static final String MIMETYPE_JPEG           = "image/jpeg";
   public static final String MIMETYPE_PCX            = "image/pcx";
   public static final String MIMETYPE_PNG            = "image/png";
   /**
    * This type is missing from MIMETYPE_INDEX, as are PPM, WBMP, CSS, ECMA, XML, XSLFO_CSS and
    * OTHER. MIMEUtils.getFileSuffix with any of these strings therefore throws NotFoundException.
    */
   public static final String MIMETYPE_PNG_WBMP       = "image/vnd.nortatix.wbmp";
   public static final String MIMETYPE_PPM            = "image/ppm";
   public static final String MIMETYPE_SVG            = "image/svg+xml";
   public static final String MIMETYPE_TIFF           = "image/tiff";
   public static final String MIMETYPE_WBMP           = "image/vnd.wap.wbmp";
   public static final String MIMETYPE_CSS            = "text/css";
   public static final String MIMETYPE_ECMA           = "text/ecmascript";
   /**
    * Listed at code 2 with extension "err", so a file name ending in .err resolves to this type.
    */
   public static final String MIMETYPE_ERROR          = "text/vnd.nortatix.error";
   public static final String MIMETYPE_HTML           = "text/html";
   public static final String MIMETYPE_HTML_CSS       = "text/vnd.nortatix.html+css";
   public static final String MIMETYPE_TEXT           = "text/plain";
   public static final String MIMETYPE_XML            = "text/xml";
   public static final String MIMETYPE_XSLFO          = "text/xsl+xml";
   public static final String MIMETYPE_XSLFO_FOP      = "text/vnd.nortatix.xsl+xml+fop";
   /**
    * Unlike XSLFO_FOP, neither this type nor its extension "css.fo" appears in any of the tables.
    */
   public static final String MIMETYPE_XSLFO_CSS      = "text/vnd.nortatix.xsl+xml";

   //------------------------------------------------------------
   // Resolved extensions
   //------------------------------------------------------------
   public static final String  FILETYPE_DOC            = "doc";
   /**
    * All extensions are lowercase. MIMEUtils.getMIMECodeFromFileName lowercases the extension
    * before looking it up, so an uppercase entry here would never match. getMIMETypeFromFileSuffix
    * looks the suffix up as given, so there a suffix must already be lowercase to match.
    */
   public static final String  FILETYPE_EMF            = "emf";
   public static final String  FILETYPE_PDF            = "pdf";
   public static final String  FILETYPE_PPT            = "ppt";
   public static final String  FILETYPE_RTF            = "rtf";
   public static final String  FILETYPE_WMF            = "wmf";
   public static final String  FILETYPE_XHTML          = "xhtml";
   public static final String  FILETYPE_XLS            = "xls";
   public static final String  FILETYPE_XMSE           = "xmse";
   public static final String  FILETYPE_XMSP           = "xmsp";
   public static final String  FILETYPE_XMSW           = "xmsw";
   public static final String  FILETYPE_BMP            = "bmp";
   public static final String  FILETYPE_GIF            = "gif";
   public static final String  FILETYPE_JPEG           = "jpeg";
   /**
    * "jpg", "tif" and "htm" appear only in FILETYPE_ALT_INDEX, at the codes of "jpeg", "tiff" and
    * "html" (19, 21, 3). A .jpg file resolves to code 19 through the fallback, yet
    * getFileSuffix(19) returns "jpeg". getMIMETypeFromFileSuffix skips the fallback, so "jpg"
    * there throws NotFoundException.
    */
   public static final String  FILETYPE_JPG            = "jpg";
   public static final String  FILETYPE_PCX            = "pcx";
   public static final String  FILETYPE_PNG            = "png";
   /**
    * "wbmp.png" is in no table, and name lookups cut at the last dot, so a file ending in
    * .wbmp.png resolves as "png", code 20.
    */
   public static final String  FILETYPE_PNG_WBMP       = "wbmp.png";
   public static final String  FILETYPE_PPM            = "ppm";
   public static final String  FILETYPE_SVG            = "svg";
   public static final String  FILETYPE_TIFF           = "tiff";
   public static final String  FILETYPE_TIF            = "tif";
   public static final String  FILETYPE_WBMP           = "wbmp";
   public static final String  FILETYPE_CSS            = "css";
   public static final String  FILETYPE_ECMA           = "ecma";
   public static final String  FILETYPE_ERROR          = "err";
   public static final String  FILETYPE_HTML           = "html";
   public static final String  FILETYPE_HTM            = "htm";
   /**
    * getFileSuffix(4) returns "css.html". A file name ending in .css.html, however, yields only
    * "html" and code 3, because extensions are cut at the last dot.
    */
   public static final String  FILETYPE_HTML_CSS       = "css.html";
   public static final String  FILETYPE_TEXT           = "txt";
   public static final String  FILETYPE_XML            = "xml";
   public static final String  FILETYPE_XSLFO          = "fo";
   public static final String  FILETYPE_XSLFO_CSS      = "css.fo";
   public static final String  FILETYPE_XSLFO_FOP      = "fop";
   
   //------------------------------------------------------------
   // COMMON INDEX
   //------------------------------------------------------------
   public static final int MIMETYPE_INDEX_DOC          = 0;
   /**
    * Each code is the array position of its entry in all three tables below. For example,
    * MIMETYPE_INDEX_PDF is 5 because "application/pdf" and "pdf" are sixth in each array.
    * Inserting an entry mid-array shifts every later code, so these constants and the three arrays
    * must change together.
    */
   public static final int MIMETYPE_INDEX_EMF          = 1;
   public static final int MIMETYPE_INDEX_ERROR        = 2;
   public static final int MIMETYPE_INDEX_HTML         = 3;
   public static final int MIMETYPE_INDEX_HTML_CSS     = 4;
   public static final int MIMETYPE_INDEX_PDF          = 5;
   public static final int MIMETYPE_INDEX_PPT          = 6;
   public static final int MIMETYPE_INDEX_RTF          = 7;
   public static final int MIMETYPE_INDEX_SVG          = 8;
   public static final int MIMETYPE_INDEX_WMF          = 9;
   public static final int MIMETYPE_INDEX_XHTML        = 10;
   public static final int MIMETYPE_INDEX_XLS          = 11;
   public static final int MIMETYPE_INDEX_XMSE         = 12;
   public static final int MIMETYPE_INDEX_XMSP         = 13;
   public static final int MIMETYPE_INDEX_XMSW         = 14;
   public static final int MIMETYPE_INDEX_XSLFO        = 15;
   public static final int MIMETYPE_INDEX_XSLFO_FOP    = 16;
   public static final int MIMETYPE_INDEX_BMP          = 17;
   public static final int MIMETYPE_INDEX_GIF          = 18;
   public static final int MIMETYPE_INDEX_JPEG         = 19;
   public static final int MIMETYPE_INDEX_PNG          = 20;
   public static final int MIMETYPE_INDEX_TIFF         = 21;
   public static final int MIMETYPE_INDEX_PCX          = 22;
   public static final int MIMETYPE_INDEX_TEXT         = 23;
   
   //------------------------------------------------------------
   // Common MIME types
   //------------------------------------------------------------
   public static final Index MIMETYPE_INDEX =
   	new Index(
         new String[] {
         	MIMETYPE_DOC,
         	MIMETYPE_EMF,
         	MIMETYPE_ERROR,
         	MIMETYPE_HTML,
         	MIMETYPE_HTML_CSS,
         	MIMETYPE_PDF,
         	MIMETYPE_PPT,
         	MIMETYPE_RTF,   
			   MIMETYPE_SVG,      
         	MIMETYPE_WMF,
         	MIMETYPE_XHTML,
         	MIMETYPE_XLS,
         	MIMETYPE_XMSE,   
         	MIMETYPE_XMSP,
         	MIMETYPE_XMSW,  
			   MIMETYPE_XSLFO,        
			   MIMETYPE_XSLFO_FOP, 
         	MIMETYPE_BMP,
         	MIMETYPE_GIF,
         	MIMETYPE_JPEG,
         	MIMETYPE_PNG,
         	MIMETYPE_TIFF,
         	MIMETYPE_PCX,
         	MIMETYPE_TEXT
        });

   /**
    * Uses the same order as MIMETYPE_INDEX, so the code an extension maps to here reads back its
    * MIME type there. For example, "svg" gets 8, and MIMETYPE_INDEX.index(8) gives
    * "image/svg+xml". MIMEUtils.getFileSuffix(int) reads this table.
    */
   public static final Index FILETYPE_INDEX =
   	new Index(
         new String[] {
         	FILETYPE_DOC,
         	FILETYPE_EMF,
         	FILETYPE_ERROR,
         	FILETYPE_HTML,
         	FILETYPE_HTML_CSS,
         	FILETYPE_PDF,
         	FILETYPE_PPT,
         	FILETYPE_RTF,
         	FILETYPE_SVG,         
         	FILETYPE_WMF,
         	FILETYPE_XHTML,
         	FILETYPE_XLS,
         	FILETYPE_XMSE,   
         	FILETYPE_XMSP,
         	FILETYPE_XMSW,
			   FILETYPE_XSLFO,        
			   FILETYPE_XSLFO_FOP, 
         	FILETYPE_BMP,
         	FILETYPE_GIF,
         	FILETYPE_JPEG,
         	FILETYPE_PNG,
         	FILETYPE_TIFF,
         	FILETYPE_PCX,
         	FILETYPE_TEXT
        });

   /**
    * Alternate-spelling table, consulted by getMIMECodeFromFileName only after FILETYPE_INDEX
    * throws NotFoundException. It repeats the main entries, except that "htm", "jpg" and "tif"
    * replace "html", "jpeg" and "tiff". A miss here propagates to the caller.
    */
   public static final Index FILETYPE_ALT_INDEX =
   	new Index(
         new String[] {
         	FILETYPE_DOC,
         	FILETYPE_EMF, 
         	FILETYPE_ERROR,
         	FILETYPE_HTM,
         	FILETYPE_HTML_CSS,
         	FILETYPE_PDF,
         	FILETYPE_PPT,
         	FILETYPE_RTF,
         	FILETYPE_SVG,         
         	FILETYPE_WMF,
         	FILETYPE_XHTML,
         	FILETYPE_XLS,
         	FILETYPE_XMSE,   
         	FILETYPE_XMSP,
         	FILETYPE_XMSW,
			   FILETYPE_XSLFO,        
			   FILETYPE_XSLFO_FOP, 
         	FILETYPE_BMP,
         	FILETYPE_GIF,
         	FILETYPE_JPG,
         	FILETYPE_PNG,
         	FILETYPE_TIF,
         	FILETYPE_PCX,
         	FILETYPE_TEXT
        });

}
