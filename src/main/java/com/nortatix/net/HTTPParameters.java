/*
 * Extends URLParameters with an optional follow-redirects setting for HTTP connections. A null
 * setting means the platform-wide HttpURLConnection default. Before connecting, a plain
 * HttpURLConnection is set to follow redirects as this setting says, while an HTTPURLConnection
 * wrapper has following switched off and handles redirects itself. The inherited settings are
 * applied afterwards.
 */
package com.nortatix.net;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.InvalidParameterException;

import java.net.HttpURLConnection;
import java.net.URLConnection;

public class HTTPParameters extends URLParameters {

  /**
   * Null until set; while null, getFollowRedirects reads the global default on every call, so
   * later changes to that default are seen.
   */
  private Boolean M_followRedirects;

  public HTTPParameters() {}
  public HTTPParameters(String r,Cookies c,Number connectTimeout,Number readTimeout,boolean followRedirects) {
    super(r,c,connectTimeout,readTimeout);
    setFollowRedirects(followRedirects);
  }
  public HTTPParameters(String r,Cookies c,Number connectTimeout,Number readTimeout,Boolean followRedirects) {
    super(r,c,connectTimeout,readTimeout);
    setFollowRedirects(followRedirects);
  }

  public String toString() {
    BetterBuffer b = new BetterBuffer();
    b.append("<httpParameters");
    // The attribute appears only when the setting is explicit, not when it falls back to the
    // default.
    if (M_followRedirects != null) {
      b.append(" followsRedirects=\"");
      b.append(M_followRedirects.toString());
      b.append("\"");
    }
    b.append(">");
    b.append(super.toString());
    b.append("</httpParameters>");
    return b.toString();
  }

  public boolean getFollowRedirects() {return M_followRedirects != null ? M_followRedirects.booleanValue() : HttpURLConnection.getFollowRedirects();}
  public void setFollowRedirects(boolean followRedirects) {setFollowRedirects(new Boolean(followRedirects));}
  public void setFollowRedirects(Boolean followRedirects) {M_followRedirects = followRedirects;}

  /**
   * When given an HTTPURLConnection, forcing false reaches its inner connection. The wrapper still
   * reads this object's setting through getInstanceFollowRedirects, so redirects are followed
   * once, by the wrapper, rather than twice.
   */
  public void configureBefore(URLConnection c) throws InvalidParameterException {
    if (c instanceof HttpURLConnection) {
      ((HttpURLConnection)c).setInstanceFollowRedirects(getFollowRedirects());
    } else if (c instanceof HTTPURLConnection) {
      //XXX:Force this to false - We'll do it ourselves
      ((HTTPURLConnection)c).setInstanceFollowRedirects(false);
    }
    // Runs after the redirect flag, so the inherited settings are applied last.
    super.configureBefore(c);
  }

}
