/*
 * Decorates a URLConnection so that a URLParameters object configures it in two phases.
 * configureBefore runs from the constructor, and configureAfter runs after the wrapped connection
 * connects. Every accessor that needs response data calls connect first, so the after-phase has
 * run before any header, content or stream is read. Accessors that cannot throw IOException turn a
 * connect failure into a NestedRuntimeException, while the stream and content getters let the
 * IOException through.
 */
package com.nortatix.net;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.Public;
import com.nortatix.offisor.NestedIOException;
import com.nortatix.offisor.NestedRuntimeException;
import com.nortatix.offisor.ProxyURLConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

public class CustomURLConnection extends ProxyURLConnection implements Public {

  /**
   * Null means no configuration, and both configure hooks then return without doing anything;
   * dispose sets it back to null.
   */
  public URLParameters M_parameters;

  public CustomURLConnection(URLConnection c,URLParameters p) throws IOException {
    super(c);
    M_parameters = p;
    configureBefore();
  }

  //XXX:Overridable
  public void configureAfter() throws IOException {
    // Configures the inner connection M_connection rather than this wrapper, once connected. An
    // InvalidParameterException is rethrown as a NestedIOException, so callers only ever see an
    // IOException.
    if (M_parameters != null) {try {M_parameters.configureAfter(M_connection);} catch (InvalidParameterException e) {throw new NestedIOException(e);}}
  }

  //XXX:Overridable
  public void configureBefore() throws IOException {
    // Unlike configureAfter, this passes the wrapper itself, so subclass overrides such as
    // HTTPURLConnection.setInstanceFollowRedirects are reached. Because it runs from this
    // constructor, fields that a subclass constructor assigns are still unset the first time; for
    // example, PostURLConnection's query is still null here.
    if (M_parameters != null) {try {M_parameters.configureBefore(this);} catch (InvalidParameterException e) {throw new NestedIOException(e);}}
  }

  public void dispose(boolean b) {
    super.dispose(b);
    // Cleared after the inner dispose, so any later configure call is a no-op.
    M_parameters = null;
  }

  public void connect() throws IOException {
    // This guard lets every accessor below call connect freely without reconnecting or rerunning
    // configureAfter.
    if (isConnected()) return;
    super.connect();
    // Runs only if super.connect returned normally; a failed connect skips the after-phase.
    configureAfter();
  }

  public Object getContent() throws IOException {
    connect();
    return super.getContent();
  }

  public Object getContent(Class[] c) throws IOException {
    connect();
    return super.getContent(c);
  }

  public String getContentEncoding() {
    // This getter cannot declare IOException, so a connect failure becomes an unchecked
    // NestedRuntimeException whose message names the getter; the header getters below repeat the
    // pattern.
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getContentEncoding:connect failed",e);}
    return super.getContentEncoding();
  }

  public int getContentLength() {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getContentLength:connect failed",e);}
    return super.getContentLength();
  }

  public String getContentType() {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getContentType:connect failed",e);}
    return super.getContentType();
  }

  public long getDate() {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getDate:connect failed",e);}
    return super.getDate();
  }

  public long getExpiration() {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getExpiration:connect failed",e);}
    return super.getExpiration();
  }

  public String getHeaderField(int n) {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getHeaderField:connect failed",e);}
    return super.getHeaderField(n);
  }

  public String getHeaderField(String name) {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getHeaderField:connect failed",e);}
    return super.getHeaderField(name);
  }

  public long getHeaderFieldDate(String name,long _default) {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getHeaderFieldDate:connect failed",e);}
    return super.getHeaderFieldDate(name,_default);
  }

  public int getHeaderFieldInt(String name,int _default) {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getHeaderFieldInt:connect failed",e);}
    return super.getHeaderFieldInt(name,_default);
  }

  public String getHeaderFieldKey(int n) {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getHeaderFieldKey:connect failed",e);}
    return super.getHeaderFieldKey(n);
  }

  public Map getHeaderFields() {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getHeaderFields:connect failed",e);}
    return super.getHeaderFields();
  }

  public InputStream getInputStream() throws IOException {
    // Unlike the header getters, this passes the checked IOException from connect straight to the
    // caller.
    connect();
    return super.getInputStream();
  }

  public long getLastModified() {
    try {connect();} catch (IOException e) {throw new NestedRuntimeException("CustomURLConnection:getLastModified:connect failed",e);}
    return super.getLastModified();
  }

  public OutputStream getOutputStream() throws IOException {
    // The connect call dispatches to any subclass override, so PostURLConnection's request setup
    // runs before this stream is returned.
    connect();
    return super.getOutputStream();
  }

}
