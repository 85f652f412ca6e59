package com.nortatix.offisor;

import java.net.HttpURLConnection;
import java.net.URLConnection;

/**
 * A delegating connection whose target can be replaced, as when a redirect opens a new
 * connection, and released.
 */
public class ProxyURLConnection extends BaseURLConnection
{
  /** The connection the calls go to; the same as connection. */
  public URLConnection M_connection;

  public ProxyURLConnection(URLConnection connection)
  {
    super(connection);
    M_connection = connection;
  }

  public boolean isConnected()
  {
    return connected;
  }

  /**
   * Makes the calls go to another connection, which is not connected yet.
   * @param disconnect whether the connection replaced is disconnected
   */
  public void setConnection(URLConnection c, boolean disconnect)
  {
    if (disconnect && M_connection instanceof HttpURLConnection)
      ((HttpURLConnection) M_connection).disconnect();
    connection = M_connection = c;
    url = (c != null) ? c.getURL() : null;
    connected = false;
  }

  /**
   * Releases the connection.
   * @param disconnect whether it is disconnected too
   */
  public void dispose(boolean disconnect)
  {
    setConnection(null, disconnect);
  }
}
