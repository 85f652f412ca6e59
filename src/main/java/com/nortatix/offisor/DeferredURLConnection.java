/*
 * Wraps a URLConnection so that caller-supplied URLParameters are applied through configureAfter
 * right after the connection is opened. Every accessor that needs a live connection calls connect
 * first. Header, content and stream reads therefore all see the configured connection, whichever
 * one the caller uses first. Accessors whose signatures allow no IOException turn a connect
 * failure into a RuntimeException that carries the original exception's text.
 */
package com.nortatix.offisor;

import com.nortatix.net.URLParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

public class DeferredURLConnection extends BaseURLConnection
{
  /**
   * Settings still waiting to be applied. This is null when none were given or once they have been
   * applied, so the post-connect step runs at most once.
   */
  private URLParameters   parameters;

  public DeferredURLConnection(URLConnection connection, URLParameters usersParams)
  {
    super(connection);
    parameters = usersParams;
  }


  /**
   * Calls the base connect on every invocation, then applies the pending settings the first time
   * that succeeds. If the base connect throws, the settings stay pending and a later call tries
   * them again.
   */
  public void     connect()
                    throws IOException
                  {
                    super.connect();
                    if(parameters != null)
                    {
                      parameters.configureAfter(connection);
                      // Cleared only after configureAfter returns, so the repeated connect calls
                      // made by each accessor below do not configure the connection again.
                      parameters = null;
                    }
                  }


  /**
   * Connects first so content is read only after the settings are applied; an IOException from
   * connect propagates unchanged here.
   */
  public Object   getContent()
                    throws IOException
                  {
                    connect();
                    return super.getContent();
                  }

  public Object   getContent(Class[] classes)
                    throws IOException
                  {
                    connect();
                    return super.getContent(classes);
                  }

  /**
   * getContentEncoding cannot declare IOException, so a failed connect surfaces as a
   * RuntimeException. The same pattern repeats in each accessor below that has no throws clause.
   */
  public String   getContentEncoding()
                  {
                    try { connect(); }
                    catch(IOException e)
                      { throw new RuntimeException("CustomURLConnection:getContentEncoding:connect failed:"+e); }
                    return super.getContentEncoding();
                  }

  public int      getContentLength()
                  {
                    try { connect(); }
                    catch(IOException e) { throw new RuntimeException("CustomURLConnection:getContentLength:connect failed:"+e); }
                    return super.getContentLength();
                  }

  public String   getContentType()
                  {
                    try { connect(); }
                    catch(IOException e)
                      { throw new RuntimeException("CustomURLConnection:getContentType:connect failed:"+e); }
                    return super.getContentType();
                  }

  public long     getDate()
                  {
                    try { connect(); }
                    catch(IOException e) { throw new RuntimeException("CustomURLConnection:getDate:connect failed:"+e); }
                    return super.getDate();
                  }

  public long     getExpiration()
                  {
                    try { connect(); }
                    catch(IOException e)
                      { throw new RuntimeException("CustomURLConnection:getExpiration:connect failed:"+e); }
                    return super.getExpiration();
                  }

  public String   getHeaderField(int n)
                  {
                    try { connect(); }
                    catch(IOException e)
                      { throw new RuntimeException("CustomURLConnection:getHeaderField:connect failed:"+e); }
                    return super.getHeaderField(n);
                  }

  public String   getHeaderField(String name)
                  {
                    try { connect(); }
                    catch(IOException e)
                      { throw new RuntimeException("CustomURLConnection:getHeaderField:connect failed:"+e); }
                    return super.getHeaderField(name);
                  }

  /**
   * Connect runs before the default is considered, so a failed connect throws instead of returning
   * the default.
   */
  public long     getHeaderFieldDate(String name, long _default)
                  {
                    try { connect(); }
                    catch(IOException e)
                      { throw new RuntimeException("CustomURLConnection:getHeaderFieldDate:connect failed:"+e); }
                    return super.getHeaderFieldDate(name,_default);
                  }

  public int      getHeaderFieldInt(String name, int _default)
                  {
                    try { connect(); }
                    catch(IOException e)
                      { throw new RuntimeException("CustomURLConnection:getHeaderFieldInt:connect failed:"+e); }
                    return super.getHeaderFieldInt(name,_default);
                  }

  public String   getHeaderFieldKey(int n)
                  {
                    try { connect(); }
                    catch(IOException e)
                      { throw new RuntimeException("CustomURLConnection:getHeaderFieldKey:connect failed:"+e); }
                    return super.getHeaderFieldKey(n);
                  }

  public Map      getHeaderFields()
                  {
                    try { connect(); }
                    catch(IOException e)
                      { throw new RuntimeException("CustomURLConnection:getHeaderFields:connect failed:"+e); }
                    return super.getHeaderFields();
                  }

  /**
   * Both stream getters connect first and let IOException propagate, so a stream is handed out
   * only after the settings are applied.
   */
  public InputStream
                  getInputStream()
                    throws IOException
                  {
                    connect();
                    return super.getInputStream();
                  }

  public long     getLastModified()
                  {
                    try { connect(); }
                    catch(IOException e)
                      { throw new RuntimeException("CustomURLConnection:getLastModified:connect failed:"+e); }
                    return super.getLastModified();
                  }

  public OutputStream
                  getOutputStream()
                    throws IOException
                  {
                    connect();
                    return super.getOutputStream();
                  }

  }
