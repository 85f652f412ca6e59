/*
 * Wraps an HTTP connection, either a platform HttpURLConnection or another HTTPURLConnection, and
 * forwards the HTTP-specific calls to whichever it holds. When it holds neither, it returns
 * neutral defaults. Its main work is following redirects itself: after a connect, configureAfter
 * checks the response code, and redirect resolves the Location header, swaps in a new inner
 * connection, reruns configureBefore and connects again. A per-object counter caps the chain.
 * Whether to follow comes from HTTPParameters when present, otherwise from the inner connection.
 */
package com.nortatix.net;

import com.nortatix.core.BetterBuffer;
import com.nortatix.offisor.NestedIOException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

public class HTTPURLConnection extends CustomURLConnection {

  public static final String LOCATION                            = "Location";

  public static final int    HTTP_TEMPORARY_REDIRECT             = 307;

  /** Redirects followed for one request, as many as the platform's own connections follow. */
  public static final int    MAX_REDIRECTS                       = 20;

  /**
   * Counts redirects taken by this object and is never reset, so the cap covers the whole chain.
   */
  private int                M_redirects;

  public HTTPURLConnection(URLConnection c,URLParameters p) throws IOException {
    super(c,p);
    // Accepts null or either HTTP connection type and rejects any other type, but only after the
    // superclass constructor has already run configureBefore.
    if (c != null && !(c instanceof HTTPURLConnection) && !(c instanceof HttpURLConnection)) {
      throw new ClassCastException(new StringBuffer().append("HTTPURLConnection:<init>:Invalid connection target:").append(c).toString());
    }
  }

  public HTTPURLConnection(HttpURLConnection c,URLParameters p) throws IOException {super(c,p);}
  public HTTPURLConnection(HTTPURLConnection c,URLParameters p) throws IOException {super(c,p);}

  public void configureAfter() throws IOException {
    super.configureAfter();

    // Only 301, 302 and 307 are followed; other codes are returned as is. Each redirect
    // reconnects, which calls this method again, so chains are followed by recursion, up to
    // MAX_REDIRECTS.
    if (getInstanceFollowRedirects()) {
      switch (getResponseCode()) {
        case HttpURLConnection.HTTP_MOVED_PERM:
        case HttpURLConnection.HTTP_MOVED_TEMP:
        case HTTP_TEMPORARY_REDIRECT:
          redirect();
          break;
        default:
          break;
      }
    }
  }

  public void disconnect() {
    // Forwards only to the two HTTP types; for any other inner connection it does nothing.
    if      (M_connection instanceof HttpURLConnection       ) {((HttpURLConnection      )M_connection).disconnect();}
    else if (M_connection instanceof HTTPURLConnection ) {((HTTPURLConnection)M_connection).disconnect();}
  }

  public InputStream getErrorStream() {
    if      (M_connection instanceof HttpURLConnection       ) {return ((HttpURLConnection      )M_connection).getErrorStream();}
    else if (M_connection instanceof HTTPURLConnection ) {return ((HTTPURLConnection)M_connection).getErrorStream();}
    // Null when the inner connection is neither HTTP type.
    return null;
  }

  public static boolean getFollowRedirects() {return HttpURLConnection.getFollowRedirects();}

  public boolean getInstanceFollowRedirects() {
    // Parameters take priority over the inner connection's flag. HTTPParameters forces that inner
    // flag to false for this wrapper, yet this method still reports the parameters' setting, which
    // is what makes configureAfter follow redirects.
    if      (M_parameters instanceof HTTPParameters) {return ((HTTPParameters)M_parameters).getFollowRedirects();}
    else if (M_connection instanceof HttpURLConnection) {return ((HttpURLConnection)M_connection).getInstanceFollowRedirects();}
    else if (M_connection instanceof HTTPURLConnection) {return ((HTTPURLConnection)M_connection).getInstanceFollowRedirects();}
    return false;
  }

  public String getRequestMethod() {
    if      (M_connection instanceof HttpURLConnection       ) {return ((HttpURLConnection      )M_connection).getRequestMethod();}
    else if (M_connection instanceof HTTPURLConnection ) {return ((HTTPURLConnection)M_connection).getRequestMethod();}
    return null;
  }

  public int getResponseCode() throws IOException {
    if      (M_connection instanceof HttpURLConnection       ) {return ((HttpURLConnection      )M_connection).getResponseCode();}
    else if (M_connection instanceof HTTPURLConnection ) {return ((HTTPURLConnection)M_connection).getResponseCode();}
    // With no HTTP inner connection it reports 200, so configureAfter never redirects.
    return HttpURLConnection.HTTP_OK;
  }

  public String getResponseMessage() throws IOException {
    if      (M_connection instanceof HttpURLConnection       ) {return ((HttpURLConnection      )M_connection).getResponseMessage();}
    else if (M_connection instanceof HTTPURLConnection ) {return ((HTTPURLConnection)M_connection).getResponseMessage();}
    return null;
  }

  /**
   * Neither streaming mode is supported here; both throw an Error rather than forwarding.
   */
  public void setChunkedStreamingMode(int n) {throw new Error("HTTPURLConnection:setChunkedStreamingMode:Not implemented");}
  public void setFixedLengthStreamingMode(int n) {throw new Error("HTTPURLConnection:setFixedLengthStreamingMode:Not implemented");}

  public static void setFollowRedirects(boolean b) {HttpURLConnection.setFollowRedirects(b);}

  public void setInstanceFollowRedirects(boolean flag) {
    if      (M_connection instanceof HttpURLConnection       ) {((HttpURLConnection      )M_connection).setInstanceFollowRedirects(flag);}
    else if (M_connection instanceof HTTPURLConnection ) {((HTTPURLConnection)M_connection).setInstanceFollowRedirects(flag);}
  }

  public void setRequestMethod(String method) throws ProtocolException {
    if      (M_connection instanceof HttpURLConnection       ) {((HttpURLConnection      )M_connection).setRequestMethod(method);}
    else if (M_connection instanceof HTTPURLConnection ) {((HTTPURLConnection)M_connection).setRequestMethod(method);}
  }

  public boolean usingProxy() {
    if      (M_connection instanceof HttpURLConnection       ) {return ((HttpURLConnection      )M_connection).usingProxy();}
    else if (M_connection instanceof HTTPURLConnection ) {return ((HTTPURLConnection)M_connection).usingProxy();}
    return false;
  }

  public String toString() {
    BetterBuffer b = new BetterBuffer();
    b.append("<httpURLConnection");
    b.append(" usingProxy=\"");
    b.append(usingProxy());
    b.append("\"");
    // The response is read only when already connected, so printing never triggers a connection;
    // an IOException while reading it is swallowed.
    if (isConnected()) {
      try {
        b.append(" responseCode=\"");
        b.append(getResponseCode());
        b.append("\"");

        b.append(" responseMessage=\"");
        b.append(getResponseMessage());
        b.append("\"");
      } catch (IOException e) {
        //Do nothing
      }
    }
    b.append(">");
    b.append(super.toString());
    b.append("</httpURLConnection>");
    return b.toString();
  }

  /**
   * Takes the destination from the response's Location header.
   */
  public void redirect() throws IOException {redirect(getHeaderField(LOCATION));}
  public void redirect(String destination) throws IOException {

    //XXX:Create a new URL
    URL url;
    try {
      // Relative destinations resolve against the current URL; for example, a current path /a/b
      // with Location c gives /a/c.
      url = new URL(getURL(),destination);
    } catch (MalformedURLException e) {
      throw new NestedIOException(new StringBuffer().append("HTTPParameters:redirect:Invalid destination:").append(destination).toString(),e);
    }
    // A redirect leads only to another web address, and a cycle ends after MAX_REDIRECTS.
    if (!url.getProtocol().equals("http") && !url.getProtocol().equals("https")) {
      throw new IOException(new StringBuffer().append("HTTPURLConnection:redirect:Invalid destination:").append(destination).toString());
    }
    // Pre-increment means the 21st redirect throws, so at most 20 are taken.
    if (++M_redirects > MAX_REDIRECTS) {
      throw new IOException(new StringBuffer().append("HTTPURLConnection:redirect:Too many redirects:").append(destination).toString());
    }

    //XXX:Re-open the connection and re-connect
    setConnection(url.openConnection(),true);

    // Reapplies the parameters, including the redirect flag, to the fresh inner connection before
    // connecting to it.
    configureBefore();
    connect();
  }

}
