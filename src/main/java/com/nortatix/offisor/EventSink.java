package com.nortatix.offisor;

/**
 *
 * Receiver of reported events with their severity and
 * source position.
 * 
 */

public interface
EventSink
 {
  public String
    getName()
     ;

  public void
    report(String key, int severityLevel, int lineNumber, int columnNumber)
     ;

 }//EventSink
