/*
 * Carries a content stream together with the URL it came from and that response's cookies, and
 * exposes the cookies through CookieSource. Equality and the hash combine the cookies, the URL and
 * the superclass's own test. toString nests the superclass text after the url attribute, followed
 * by the cookies.
 */
package com.nortatix.net;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.Compare;
import com.nortatix.io.ContentInputStream;
import com.nortatix.offisor.CookieSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

//XXX:Note that this is just a URL-specific implementation of ContentInputStream.

public class URLInputStream extends ContentInputStream implements CookieSource {

  /**
   * Either field may be null; toString then leaves that part out.
   */
  public Cookies M_cookies;
  public URL     M_url;

  public URLInputStream(InputStream i,long length,String mime,URL url,Cookies cookies) {
    super(i,length,mime);
    M_url = url;
    M_cookies = cookies;
  }

  public URLInputStream(InputStream i,Number length,String mime,URL url,Cookies cookies) {
    super(i,length,mime);
    M_url = url;
    M_cookies = cookies;
  }

  /**
   * Returns the cookies passed to the constructor and does not itself throw, despite the declared
   * IOException.
   */
  public Cookies getCookies() throws IOException {
    return M_cookies;
  }

  public boolean equals(Object o) {
    // instanceof also rejects null, so equals(null) is false.
    if (!(o instanceof URLInputStream)) return false;
    URLInputStream tmp = (URLInputStream)o;
    return Compare.equals(M_cookies,tmp.M_cookies) &&
           Compare.equals(M_url,tmp.M_url) &&
           super.equals(o);
  }

  public int hashCode() {
    // Consistent with equals, because it sums the hashes of the same three parts that equals
    // compares.
    return super.hashCode()+
           Compare.hashCode(M_cookies)+
           Compare.hashCode(M_url);
  }

  public String toString() {
    BetterBuffer b = new BetterBuffer();
    b.append("<urlInputStream");
    if (M_url != null) {
      b.append(" url=\"");
      b.append(M_url.toExternalForm());
      b.append("\"");
    }
    b.append(">");
    b.append(super.toString());
    if (M_cookies != null) {
      b.append(M_cookies);
    }
    b.append("</urlInputStream>");
    return b.toString();
  }

  //XXX:Accessors
  public URL getURL() {return M_url;}

}
