package com.nortatix.offisor;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 *
 * An errorHandler that reports an error, a warning, or a 
 * fatal error of SAX parsing to a given PrintWriter 
 * like a <b>System.err</b> in a normal or XML Comment
 * format.
 * 
 */

public class PrintingErrorHandler implements ErrorHandler
 {
  public PrintWriter
    writer
     ;

  public boolean
    commentStyle
     ;

  /**
   * Constructs an ErrorHandler that reports errors, fatal
   * errors and warnings to <b>System.err</b> stream.
   * @param commentStyle whether reports are written in the XML comment format
   */
  public
  PrintingErrorHandler(boolean commentStyle)
   {
    this(System.err,commentStyle)
     ;
   }

  public
  PrintingErrorHandler(OutputStream o, boolean commentStyle)
   {
    this(o!=null?new PrintWriter(o):null,commentStyle)
     ;
   }

  public
  PrintingErrorHandler(Writer w, boolean commentStyle)
   {
    this(w!=null?new PrintWriter(w):null,commentStyle)
     ;
   }

  public
  PrintingErrorHandler(PrintWriter out, boolean commentStyle)
   {
    writer = out
     ;

    this.commentStyle = commentStyle
     ;
   }

  public 
  void error(SAXParseException e)
   throws SAXException
    { report("Error",e); }

  public 
  void fatalError(SAXParseException e)
   throws SAXException
    { report("Fatal",e); }

  public 
  void warning(SAXParseException e)
   throws SAXException
    { report("Warning",e); }

  public void 
  report(String level, SAXParseException e)
   {
    if( writer != null )
     {
      String systemId= e.getSystemId();
      String publicId= e.getPublicId();
        
      if(commentStyle)
       {
        writer.print("\n\n<!-- "+level);

        if(systemId!=null) writer.print(" systemID=\""+systemId+"\"");
        if(publicId!=null) writer.print(" publicID=\""+publicId+"\"");

        writer.println(" lineNumber=\""+e.getLineNumber()
                         +"\" columnNumber=\""+e.getColumnNumber()
                          +"\" message=\""+e.getMessage()+"\" -->\n");
      }
     else
      {
       writer.print(level);writer.print(":'");
       if(systemId!=null) writer.print(systemId);
       writer.print("'");
       if(publicId!=null) {writer.print(" '");writer.print(publicId);writer.print("'");}
       writer.print(" (");writer.print(e.getLineNumber());writer.print(",");writer.print(e.getColumnNumber());writer.print("): ");
       writer.println(e.getMessage());
      }

     writer.flush();
     }
   } 

 }//PrintingErrorHandler
