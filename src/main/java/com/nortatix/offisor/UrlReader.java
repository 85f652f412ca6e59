package com.nortatix.offisor;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;

/** Reader to process the contents of a URL.
  */
public class UrlReader extends Reader {

    /** Original URL.
      */
    private URL url;

    /**
     * This is the URL reported by the connection once its input is open, after any redirect.
     * isRedirected compares it with url.
     */
    private URL finalUrl;

    private URLConnection connection;

    /** Content Reader.
      */
    private Reader reader;

    public UrlReader(URL url)
    throws IOException {
        this.url = url;
        // The connection is opened and its input stream requested here, so connection errors
        // surface from the constructor as IOException.
        connection = url.openConnection();
        // With no charset given, InputStreamReader decodes using the platform default charset.
        reader = new InputStreamReader(connection.getInputStream());
        finalUrl = connection.getURL();
    }

    public URL getFinalUrl() {
        return finalUrl;
    }

    public URL getUrl() {
        return url;
    }

    public Reader getReader() {
        return reader;
    }

    public boolean isRedirected() {
        return !url.equals(finalUrl);
    }

    public URLConnection getConnection() {
        return connection;
    }

    public void close()
    throws IOException {
        // Closing the InputStreamReader also closes the connection's input stream.
        reader.close();
    }

    public int read(char[] cbuf, int off, int len)
    throws IOException {
        return reader.read(cbuf, off, len);
    }
}

/* End of file */
