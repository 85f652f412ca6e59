package com.nortatix.offisor;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

import org.xml.sax.DTDHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;

/**
 * A DTD Event Printer
 * @see org.xml.sax.DTDHandler
 * @see org.xml.sax.ext.DeclHandler
 * @see org.xml.sax.ext.LexicalHandler
 */
public class DtdEventPrinter
    implements DeclHandler, DTDHandler, LexicalHandler {

	/** Print writer; nothing is printed when null. */
	public PrintWriter out;

  /** When true, declarations are printed in DTD syntax; otherwise as descriptive listings. */
  public boolean verbose;

  /** 
   * Constructs a DTD event printer that prints to System.err.
   * @param _verbose print declarations in DTD syntax
   */
  public DtdEventPrinter(boolean _verbose) {
    // Prints to standard error.
    this(System.err,_verbose);
  }
  /** 
   * Constructs a DTD event printer.
   * @param ostream OutputStream to print events to
   * @param _verbose print declarations in DTD syntax
   */
  public DtdEventPrinter(OutputStream ostream, boolean _verbose) {
    // A null stream leaves out null, which silences every handler instead of failing.
    this((ostream!=null?new PrintWriter(ostream):null), _verbose);
  }
  /** 
   * Constructs a DTD event printer.
   * @param writer Writer to print events to
   * @param _verbose print declarations in DTD syntax
   */
  public DtdEventPrinter(Writer writer, boolean _verbose) {
    this((writer!=null?new PrintWriter(writer):null), _verbose);
  }
  /** 
   * Constructs a DTD event printer.
   * @param _out PrintWriter to print events to
   * @param _verbose print declarations in DTD syntax
   */
  public DtdEventPrinter(PrintWriter _out, boolean _verbose) {
    // out may be null. Every handler checks it before printing.
    out = _out;
    verbose = _verbose;
  }

  /**
   * Report an attribute type declaration.
   */
  public void attributeDecl(String eName, String aName, String type, String valueDefault, String value) {
    if (out != null) {
      if (verbose) {
        // Null parts are left out of the DTD line. eName is always printed, even when null.
        out.print("<!ATTLIST "+eName);
        if (aName != null) out.print(" "+aName); 
        if (type != null) out.print(" "+type); 
        if (valueDefault != null) out.print(" "+valueDefault); 
        if (value != null) out.print(" "+value); 
        out.println(">");
      }
      else {
        out.println("ATTRIBUTE DECLARATION:");
        out.println("  eName        = "+eName);
        if (aName != null) out.println("  aName        = "+aName); 
        if (type != null) out.println("  type         = "+type); 
        if (valueDefault != null) out.println("  valueDefault = "+valueDefault); 
        if (value != null) out.println("  value        = "+value); 
        out.println("");
      }
      // Flushes after each event, so output already appears if parsing stops later.
      out.flush();
    }
  }

  /**
   * Report an element type declaration.
   */
  public void elementDecl(java.lang.String name, java.lang.String model) {
    if (out != null) {
      if (verbose) {
        out.print("<!ELEMENT "+name);
        if (model != null) out.print(" "+model);
        out.println(">");
      }
      else {
        out.println("ELEMENT DECLARATION:");
        out.println("  name  = "+name);
        if (model != null)
	  out.println("  model = "+model);
        out.println("");
      }
      out.flush();
    }
  }

  /**
   * Report a parsed external entity declaration.
   */
  public void externalEntityDecl(String name, String publicId, String systemId) {
    if (out != null) {
      if (verbose) {
        // Ids are printed bare, without PUBLIC or SYSTEM keywords or quotes.
        out.print("<!ENTITY "+name);
        if (publicId != null) out.print(" "+publicId);
        if (systemId != null) out.print(" "+systemId);
        out.println(">");
      }
      else {
        out.println("EXTERNAL ENTITY:");
        out.println("  name  = "+name);
        if (publicId != null)
	  out.println("  publicId = "+publicId);
        if (systemId != null)
	  out.println("  systemId = "+systemId);
        out.println("");
      }
      out.flush();
    }
  }

  /**
   * Report an internal entity declaration.
   */
  public void internalEntityDecl(java.lang.String name, java.lang.String value) {
    if (out != null) {
      if (verbose) {
        out.print("<!ENTITY "+name);
        if (value != null)
	  out.print(" "+value);
        out.println(">");
      }
      else {
        out.println("INTERNAL ENTITY:");
        out.println("  name  = "+name);
        if (value != null) {
	  out.println("  value = "+value);
        }
        out.println("");
	}
	out.flush();
    }
  }

  /**
   * Report a notation declaration.
   */
  public void notationDecl(java.lang.String name, java.lang.String publicId, java.lang.String systemId) {
    if (out != null) {
      // Notation, unparsed entity and lexical events print one fixed format whatever verbose is.
      out.println("DTDHandler: notationDecl: "+name+", "+publicId+", "+systemId);
      out.flush();
    }
  }

  /**
   * Report an unparsed entity declaration.
   */
  public void unparsedEntityDecl(java.lang.String name, java.lang.String publicId, java.lang.String systemId, java.lang.String notationName) {
    if (out != null) {
      // This handler does not flush, so its line may appear only at the next flush.
      out.println("DTDHandler: unparsedEntityDecl: "+name+", "+publicId+", "+systemId+", "+notationName);
    }
  }

  /**
   * Report a comment anywhere in the document (Lexical event).
   */
  public void comment(char[] ch, int start, int length) throws SAXException {
    if (out != null) {
      // Only the comment's range of ch is converted, and start and length are printed after it.
      out.println("LexicalHandler: comment: "+new String(ch, start, length)+", "+start+", "+length);
      out.flush();
    }
  }

  /**
   * Report the end of a CDATA section (Lexical event).
   */
  public void endCDATA() throws SAXException {
    if (out != null) {
      out.println("LexicalHandler: endCDATA");
      out.flush();
    }
  }

  /**
   * Report the end of DTD declarations (Lexical event).
   */
  public void endDTD() throws SAXException {
    if (out != null) {
      out.println("LexicalHandler: endDTD");
      out.flush();
    }
  }

  /**
   * Report the end of an entity (Lexical event).
   */
  public void endEntity(java.lang.String name) throws SAXException {
    if (out != null) {
      out.println("LexicalHandler: endEntity: "+name);
      out.flush();
    }
  }

  /**
   * Report the start of a CDATA section (Lexical event).
   */
  public void startCDATA() throws SAXException {
    if (out != null) {
      out.println("LexicalHandler: startCDATA");
      out.flush();
    }
  }

  /**
   * Report the start of DTD declarations (Lexical event).
   */
  public void startDTD(java.lang.String name, java.lang.String publicId, java.lang.String systemId) throws SAXException {
    if (out != null) {
      out.println("LexicalHandler: startDTD: "+name+", "+publicId+", "+systemId);
      out.flush();
    }
  }

  /**
   * Report the beginning of an entity (Lexical event).
   */
  public void startEntity(java.lang.String name) throws SAXException {
    if (out != null) {
      out.println("LexicalHandler: startEntity: "+name);
      out.flush();
    }
  }

}
