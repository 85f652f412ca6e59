package com.nortatix.offisor;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves a reference against the URL of the document that holds it.
 */
public class URLResolver
{
  /**
   * Resolves href against context, or on its own when context is null.
   * @throws MalformedURLException when href does not give a URL
   */
  public static URL resolve(String href, URL context) throws MalformedURLException
  {
    return new URL(context, href);
  }
}
