/*
 * Pairs a URL with a URLParameters object so that every connection, content fetch and stream
 * opened through it comes wrapped in a connection that applies those parameters. An
 * HttpURLConnection is wrapped in an HTTPURLConnection and any other connection in a
 * CustomURLConnection. getContent and openStream go through openConnection, so they are wrapped
 * the same way.
 */
package com.nortatix.net;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.Public;
import com.nortatix.offisor.ProxyURL;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class CustomURL extends ProxyURL implements Public {
  private static final long serialVersionUID=0;

  /**
   * May be null; the wrappers are still created, but their configure steps then do nothing.
   */
  public URLParameters M_parameters;

  public CustomURL(String s,URLParameters p) throws MalformedURLException {
    this(new URL(s),p);
  }

  public CustomURL(URL u,URLParameters p) {
    super(u);
    M_parameters = p;
  }

  /**
   * Renders as an element whose url attribute is the wrapped URL's own string form, with the
   * parameters' text nested inside only when parameters are set.
   */
  public String toString() {
    BetterBuffer b = new BetterBuffer();
    b.append("<customURL");
    b.append(" url=\"");
    b.append(super.toString());
    b.append("\">");
    if (M_parameters != null) b.append(M_parameters.toString());
    b.append("</customURL>");
    return b.toString();
  }

  public URLParameters getParameters() {return M_parameters;}
  public void setParameters(URLParameters p) {M_parameters = p;}

  public Object getContent() throws IOException {return openConnection().getContent();}
  public Object getContent(Class[] classes) throws IOException {return openConnection().getContent(classes);}

  /**
   * Every connection opened here is wrapped, so the parameters apply; an HTTP connection in an
   * HTTPURLConnection, which follows redirects as the parameters say. The wrapper's constructor
   * runs configureBefore at once, before the caller sees the connection.
   */
  public URLConnection openConnection() throws IOException {
    URLConnection c = super.openConnection();
    return c instanceof HttpURLConnection ? new HTTPURLConnection(c,M_parameters) : new CustomURLConnection(c,M_parameters);
  }

  /**
   * Wraps the connection the same way as openConnection(), for the variant that takes a method
   * argument.
   */
  public URLConnection openConnection(Byte method) throws IOException {
    URLConnection c = super.openConnection(method);
    return c instanceof HttpURLConnection ? new HTTPURLConnection(c,M_parameters) : new CustomURLConnection(c,M_parameters);
  }

  public InputStream openStream() throws IOException {return openConnection().getInputStream();}

}
