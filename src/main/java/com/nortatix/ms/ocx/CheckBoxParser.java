package com.nortatix.ms.ocx;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Parses OCX check box controls.
 */
public class CheckBoxParser extends OCXParser
{
  /**
   * Type set in platform independent result element
   */
  public static final String CHECKBOX_TYPE = "checkbox";

  public CheckBoxParser()
  {
    super(false, null);
  }
   
  public void parse2() throws IOException, SAXException
  {
     super.parse2();
     startElement(CHECKBOX_TYPE, buildElement());
     writeText(this.stringProps[STRING_PROP_2]); 
     endElement(CHECKBOX_TYPE);
  }
}
