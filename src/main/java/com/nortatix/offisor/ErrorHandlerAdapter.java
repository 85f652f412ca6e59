/*
 * Forwards SAX parse problems to a Logger one level down: recoverable errors log as warnings,
 * fatal errors as errors and warnings as info. With a null listener they are dropped, and no
 * method rethrows.
 */
package com.nortatix.offisor;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ErrorHandlerAdapter 
    implements ErrorHandler
  {
  public Logger listener;

  public ErrorHandlerAdapter(Logger listener)
    { super(); this.listener = listener; }

  public void error(SAXParseException exception)
    throws SAXException
    { if(listener != null) listener.warn(exception); }

  public void fatalError(SAXParseException exception)
    throws SAXException
    { if(listener != null) listener.error(exception); }

  public void warning(SAXParseException exception)
    throws SAXException
    { if(listener != null) listener.info(exception); }

  }
