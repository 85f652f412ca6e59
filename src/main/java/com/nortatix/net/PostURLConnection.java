/*
 * Turns an HTTP connection into a form POST when a query string is set. On connect it sets the
 * method to POST, enables input and output, and sets the form content type and byte length. It
 * then connects and writes and flushes the query as the body. With a null query it connects as a
 * plain request. The query is cleared whenever the inner connection is replaced or disposed, so a
 * followed redirect sends no body.
 */
package com.nortatix.net;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.Compare;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public class PostURLConnection extends HTTPURLConnection {

  public String M_query;

  public PostURLConnection(HttpURLConnection c,URLParameters p,String query) throws IOException {
    super(c,p);
    M_query = query;
  }

  public boolean equals(Object o) {
    if (o == null) return false;
    if (o == this) return true;
    // Equal only to another PostURLConnection with an equal query that is also equal by the
    // superclass test.
    if (!(o instanceof PostURLConnection)) return false;
    PostURLConnection c = (PostURLConnection)o;
    return super.equals(o) && Compare.equals(M_query,c.M_query);
  }

  public int hashCode() {return super.hashCode()+Compare.hashCode(M_query);}

  public String toString() {
    BetterBuffer b = new BetterBuffer();
    b.append("<postURLConnection");
    if (M_query != null) {
      b.append(" query=\"");
      b.append(M_query);
      b.append("\"");
    }
    b.append(">");
    b.append(super.toString());
    b.append("</postURLConnection>");
    return b.toString();
  }

  public void       setConnection(URLConnection c,boolean b) {super.setConnection(c,b);M_query = null;}
  public String          getQuery()                          {return M_query;}
  public void                 dispose(boolean b)             {super.dispose(b);M_query = null;}

  public void connect() throws IOException {
    if (isConnected()) return;

    byte[] q;
    if (M_query != null) {
      // Encoded as ISO-8859-1, one byte per character, so the Content-Length equals the character
      // count; for example, a=1&b=2 gives 7.
      q = M_query.getBytes("8859_1");

      // These request settings must precede super.connect, because once a connection is connected
      // its method and headers cannot change.
      super.setRequestMethod("POST");
      super.setDoOutput(true);
      super.setDoInput(true);
      super.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
      super.setRequestProperty("Content-Length",Integer.toString(q.length));
    } else {
      q = null;
    }

    // super.connect runs configureAfter, which may follow a redirect; that calls setConnection and
    // clears M_query, so the check below then skips writing.
    super.connect();

    if (M_query != null) {
      OutputStream o = super.getOutputStream();
      o.write(q);
      o.flush();
    }
  }

}
