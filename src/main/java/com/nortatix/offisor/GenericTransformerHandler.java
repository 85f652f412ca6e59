/*
 * Feeds SAX content events into a Transformer by first building a DOM from them and then
 * transforming that DOM when the document ends. Calls must come in this order: setResult, then
 * startDocument, then the content events, then endDocument. startDocument checks the Result and
 * creates a fresh DOMContentHandler, each content callback forwards to that handler, and
 * endDocument hands the finished document to the transformer. A locator supplied before
 * startDocument is held and passed on once the handler exists.
 */
package com.nortatix.offisor;

import com.nortatix.xml.sax.handler.DOMContentHandler;
import com.nortatix.xml.sax.handler.DOMContentHandler;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Transformer Handler implementation.
 *
 * SAX events are collected into a DOM document by a DOMContentHandler;
 * at the end of the document the DOM is transformed into the Result
 * given with setResult(Result). Lexical and DTD events are not supported.
 *
 */

public
class GenericTransformerHandler
  implements TransformerHandler
 {

  /**
   * Only stored and returned by the accessors; the transformation does not read it.
   */
  public String
    systemId
     ;

  public Transformer
    transformer
     ;

  private Result
    result
     ; 
 
  /**
   * Created anew in each startDocument, so content events that arrive before the first
   * startDocument find it null.
   */
  private DOMContentHandler
    domHandler
     ;

  /**
   * Kept so that a locator set before startDocument can be given to the handler created there.
   */
  private Locator
    locator
     ;

  public
  GenericTransformerHandler(Transformer transformer)
   {
    this.transformer = transformer
     ;
   }

  public String getSystemId() { return systemId; }

  public Transformer getTransformer() { return transformer; }

  /**
   * Rejecting null here means startDocument can only see a null Result when setResult was never
   * called.
   */
  public void setResult(Result result)
                throws IllegalArgumentException
   {
    if( result == null )
     {
      throw new IllegalArgumentException(
                  "GenericTransformerHandler.setResult:"+
                  "Result given for the transformation may not be null."
                  )
                  ;   
     }

    this.result = result
     ;
   }//setResult

  public void setSystemId(String systemId)
   { this.systemId = systemId; }

    public void characters(char[] ch, int start, int length)
      throws org.xml.sax.SAXException
        { domHandler.characters( ch, start, length ); }

    public void endDocument()
      throws org.xml.sax.SAXException
       { 
        // The DOM builder is closed first so that its document is complete before the
        // transformation reads it.
        domHandler.endDocument();

        try
         {
          // The Result is written only here, once per document; nothing reaches it during the
          // content events.
          transformer.transform( new DOMSource( domHandler.getDocument() ), result );
         }
        catch(TransformerException x)
         {
          // TransformerException is not a SAXException, so it is wrapped to fit the SAX signature.
          throw new SaxChainedException("GenericTransformerHandler:endDocument",x);
         }
       }//endDocument()

    public void endElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qName)
      throws org.xml.sax.SAXException
        {domHandler.endElement( namespaceURI, localName, qName ); }

    public void endPrefixMapping(java.lang.String prefix)
      throws org.xml.sax.SAXException
       {domHandler.endPrefixMapping(prefix); }

    public void ignorableWhitespace(char[] ch, int start, int length)
      throws org.xml.sax.SAXException
        {domHandler.ignorableWhitespace( ch, start, length ); }

    public void processingInstruction(java.lang.String target, java.lang.String data)
      throws org.xml.sax.SAXException
       { domHandler.processingInstruction(target,data); }

    public void setDocumentLocator(Locator locator)
      {
       this.locator = locator;
       // A parser may call this before startDocument, when no handler exists yet; startDocument
       // then applies the stored locator.
       if( domHandler != null ) domHandler.setDocumentLocator(locator);
      }

    public void skippedEntity(java.lang.String name)
      throws org.xml.sax.SAXException
       {domHandler.skippedEntity(name); }

    public void startDocument()
      throws org.xml.sax.SAXException
      {
       // Checked before any DOM is built, so a missing Result fails at the start of parsing rather
       // than after the whole document has been collected.
       if( result == null )         
        {
         throw new SAXException(
                     "GenericTransformerHandler.startDocument:"+
                     "Method of setResult(Result) must be called prior the call "+
                     "to startDocument()"
                     )
                     ; 
        } 

       try
        {domHandler = new DOMContentHandler();}

       catch(ParserConfigurationException x)
        {
         throw new SaxChainedException(
                     "GenericTransformerHandler.startDocument:"+
                     "Creation of a DOMContentHandler failed",x
                     )
                     ; 
        }

       // The locator must reach the new handler before its startDocument so that it is in place
       // for every later event.
       if( locator != null ) domHandler.setDocumentLocator(locator);
       domHandler.startDocument();
      }//startDocument

    public void startElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qName, Attributes atts)
      throws org.xml.sax.SAXException
        {domHandler.startElement( namespaceURI, localName, qName, atts ); }

    public void startPrefixMapping(java.lang.String prefix, java.lang.String uri)
      throws org.xml.sax.SAXException
       {domHandler.startPrefixMapping( prefix, uri); }

    /**
     * The DTD and lexical callbacks throw the unchecked UnsupportedOperationException, which is
     * not a SAXException, so it escapes the declared clause and stops the parse at the first such
     * event.
     */
    public void notationDecl(java.lang.String name, java.lang.String publicId, java.lang.String systemId)
      {throw new UnsupportedOperationException("GenericTransformerHandler:notationDecl:This method is not supported!");}

    public void unparsedEntityDecl(java.lang.String name, java.lang.String publicId, java.lang.String systemId, java.lang.String notationName)
      { throw new UnsupportedOperationException("GenericTransformerHandler:unparsedEntityDecl:This method is not supported!");}

    public void comment(char[] ch, int start, int length)
      throws org.xml.sax.SAXException
        { throw new UnsupportedOperationException("GenericTransformerHandler:comment:This method is not supported!"); }

    public void endCDATA()
      throws org.xml.sax.SAXException
        {throw new UnsupportedOperationException("GenericTransformerHandler:endCDATA:This method is not supported!"); }

    public void endDTD()
      throws org.xml.sax.SAXException
        {throw new UnsupportedOperationException("GenericTransformerHandler:endDTD:This method is not supported!"); }

    public void endEntity(java.lang.String name)
      throws org.xml.sax.SAXException
        {throw new UnsupportedOperationException("GenericTransformerHandler:endEntity:This method is not supported!"); }

    public void startCDATA()
      throws org.xml.sax.SAXException
        {throw new UnsupportedOperationException("GenericTransformerHandler:startCDATA:This method is not supported!"); }

    public void startDTD(java.lang.String name, java.lang.String name2, java.lang.String name3)
      throws org.xml.sax.SAXException
        {throw new UnsupportedOperationException("GenericTransformerHandler:startDTD:This method is not supported!"); }

    public void startEntity(java.lang.String name)
      throws org.xml.sax.SAXException
        {throw new UnsupportedOperationException("GenericTransformerHandler:startEntity:This method is not supported!"); }
  }
