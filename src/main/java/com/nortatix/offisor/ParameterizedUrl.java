/*
 * URL wrapper that carries URLParameters. Each connection it opens, including those behind
 * openStream and the getContent methods, is first configured by the parameters and then wrapped in
 * a DeferredURLConnection. The parameters may be null, in which case configuration is skipped.
 */
package com.nortatix.offisor;

import com.nortatix.net.URLParameters;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ParameterizedUrl extends UrlWrapper
{
  public URLParameters parameters;

  /**
   * Throws MalformedURLException when spec is not a valid URL.
   */
  public ParameterizedUrl(String spec, URLParameters parameters)
    throws MalformedURLException
  {
    this(new URL(spec), parameters);
  }

  public ParameterizedUrl(URL url, URLParameters parameters)
  {
    super(url);

    this.parameters=parameters;
  }

  /**
   * Renders as <customURL url="..."> followed by the parameters' text, if any, and then the
   * closing tag.
   */
  public String toString()
  {
    StringBuffer result=new StringBuffer();

    result.append("<customURL url=\"");
    result.append(super.toString());
    result.append("\">");

    if (parameters != null)
      result.append(parameters.toString());

    result.append("</customURL>");

    return(result.toString());
  }

  public URLParameters getParameters()
  {
    return(parameters);
  }

  public void setParameters(URLParameters parameters_)
  {
    parameters=parameters_;
  }

  public Object getContent2()
    throws IOException
  {
    return(openConnection().getContent());
  }

  public Object getContentOfTypes(Class[] types)
    throws IOException
  {
    return(openConnection().getContent(types));
  }

  /**
   * Each call opens a new connection; configureBefore runs before the wrapper takes it.
   */
  public URLConnection openConnection()
    throws IOException
  {
    URLConnection result=super.openConnection();

    if (parameters != null)
      parameters.configureBefore(result);

    return(new DeferredURLConnection(result, parameters));
  }

  public InputStream openStream()
    throws IOException
  {
    return(openConnection().getInputStream());
  }
}
