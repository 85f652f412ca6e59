/*
 * URIResolver that prints each href and base it is asked about to standard error, then returns
 * null so the processor resolves the URI itself.
 */
package com.nortatix.offisor;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;

public class DebugUriResolver implements URIResolver
{
  // class URIResolver methods

  public Source resolve(String href, String base) throws TransformerException
  {
    System.err.println("DebugURIResolver:resolve:href:" + href);
    System.err.println("DebugURIResolver:resolve:base:" + base);

    return(null);
  }
}
