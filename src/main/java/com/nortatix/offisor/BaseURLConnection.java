/*
 * Wraps a URLConnection that was opened elsewhere and forwards request settings, header reads and
 * both streams to it, so a subclass can override a few calls and keep the rest. The wrapper's URL
 * is copied from the wrapped connection when it is built. Settings must go through the forwarding
 * setters, because the inherited request fields of the wrapper are not what the wrapped connection
 * reads. connect sets the wrapper's connected flag only after the wrapped connection has
 * connected.
 */
package com.nortatix.offisor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

/**
 * A URL connection that hands every request and response call on to another connection, so
 * subclasses can add to a connection opened elsewhere.
 */
public class BaseURLConnection extends URLConnection
{
  /** The connection the calls go to. */
  protected URLConnection connection;

  public BaseURLConnection(URLConnection connection)
  {
    // Copying the URL makes getURL on the wrapper report the same address as the wrapped
    // connection. A null connection leaves that URL null.
    super(connection != null ? connection.getURL() : null);
    this.connection = connection;
  }

  /**
   * If the wrapped connect throws IOException, the assignment is skipped and connected stays
   * false.
   */
  public void     connect() throws IOException { connection.connect(); connected = true; }
  public Object   getContent() throws IOException { return connection.getContent(); }
  public Object   getContent(Class[] classes) throws IOException { return connection.getContent(classes); }
  public String   getContentEncoding() { return connection.getContentEncoding(); }
  public int      getContentLength() { return connection.getContentLength(); }
  public String   getContentType() { return connection.getContentType(); }
  public long     getDate() { return connection.getDate(); }
  public long     getExpiration() { return connection.getExpiration(); }
  public String   getHeaderField(int n) { return connection.getHeaderField(n); }
  public String   getHeaderField(String name) { return connection.getHeaderField(name); }
  public long     getHeaderFieldDate(String name, long _default) { return connection.getHeaderFieldDate(name, _default); }
  public int      getHeaderFieldInt(String name, int _default) { return connection.getHeaderFieldInt(name, _default); }
  public String   getHeaderFieldKey(int n) { return connection.getHeaderFieldKey(n); }
  public Map      getHeaderFields() { return connection.getHeaderFields(); }
  /**
   * The stream comes straight from the wrapped connection, so doInput and the timeouts that apply
   * to it are the ones set through the forwarders below.
   */
  public InputStream getInputStream() throws IOException { return connection.getInputStream(); }
  public long     getLastModified() { return connection.getLastModified(); }
  /**
   * doOutput must be set on the wrapped connection, through setDoOutput here, before this is
   * called.
   */
  public OutputStream getOutputStream() throws IOException { return connection.getOutputStream(); }

  public void     setRequestProperty(String key, String value) { connection.setRequestProperty(key, value); }
  public void     addRequestProperty(String key, String value) { connection.addRequestProperty(key, value); }
  public String   getRequestProperty(String key) { return connection.getRequestProperty(key); }
  public Map      getRequestProperties() { return connection.getRequestProperties(); }
  public void     setConnectTimeout(int timeout) { connection.setConnectTimeout(timeout); }
  public int      getConnectTimeout() { return connection.getConnectTimeout(); }
  public void     setReadTimeout(int timeout) { connection.setReadTimeout(timeout); }
  public int      getReadTimeout() { return connection.getReadTimeout(); }
  public void     setDoInput(boolean doInput) { connection.setDoInput(doInput); }
  public boolean  getDoInput() { return connection.getDoInput(); }
  public void     setDoOutput(boolean doOutput) { connection.setDoOutput(doOutput); }
  public boolean  getDoOutput() { return connection.getDoOutput(); }
  public void     setUseCaches(boolean useCaches) { connection.setUseCaches(useCaches); }
  public boolean  getUseCaches() { return connection.getUseCaches(); }

  /**
   * String.valueOf returns "null" for a null connection instead of throwing.
   */
  public String   toString() { return String.valueOf(connection); }
}
