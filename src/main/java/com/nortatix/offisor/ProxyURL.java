package com.nortatix.offisor;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

/**
 * A URL wrapper whose connections subclasses can configure, with java.net.URL's method names.
 */
public class ProxyURL extends UrlWrapper implements Serializable
{
  private static final long serialVersionUID = 0L;

  public ProxyURL(URL url)
  {
    super(url);
  }

  public Object getContent() throws IOException
  {
    return getContent2();
  }

  public Object getContent(Class[] classes) throws IOException
  {
    return getContentOfTypes(classes);
  }

  /**
   * Opens a connection to the URL; the request method is set on it by the caller's parameters.
   */
  public URLConnection openConnection(Byte method) throws IOException
  {
    return (getUrl() != null ? getUrl().openConnection() : null);
  }
}
