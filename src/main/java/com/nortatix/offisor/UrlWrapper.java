package com.nortatix.offisor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * <tt>UrlWrapper</tt> is a java.net.URL wrapper class whose methods
 * return a neutral value when no URL is set.
 */
public class UrlWrapper {

    //
    // Public constructors
    //

    /**
     * Create a <tt>UrlWrapper</tt>.
     */
    public UrlWrapper(URL url) {
        this.url = url;
    }

    //
    // Public methods (from java.net.URL)
    //

    public boolean equals(Object obj) {
        // Compares the wrapped URL against obj itself, or against the URL wrapped by another
        // UrlWrapper. The result can be true for a URL argument. When no URL is set it is false,
        // even if obj is null, unless obj is a UrlWrapper with no URL set.
        if (obj == this) {
            return true;
        }
        if (obj instanceof UrlWrapper) {
            URL other = ((UrlWrapper) obj).url;
            return (this.url != null ? this.url.equals(other) : other == null);
        }
        return (this.url != null ? this.url.equals(obj) : false);
    }

    public int hashCode() {
        // Uses the same hash as the wrapped URL, or 0 when unset.
        return (this.url != null ? this.url.hashCode() : 0);
    }

    public String toString() {
        // Returns the text "null" when unset, not a null reference.
        return (this.url != null ? this.url.toString() : "null");
    }

    public URL getUrl() {
        return(this.url);
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public String getAuthority() {
        return (this.url != null ? this.url.getAuthority() : null);
    }

    public Object getContent2() throws IOException {
        return (this.url != null ? this.url.getContent() : null);
    }

    public Object getContentOfTypes(Class[] types) throws IOException {
        return (this.url != null ? this.url.getContent(types) : null);
    }

    public int getDefaultPort() {
        // Returns -1 when unset, the same value URL uses for "no port".
        return (this.url != null ? this.url.getDefaultPort() : -1);
    }

    public String getFile() {
        return (this.url != null ? this.url.getFile() : null);
    }

    public String getHost() {
        return (this.url != null ? this.url.getHost() : null);
    }

    public String getPath() {
        return (this.url != null ? this.url.getPath() : null);
    }

    public int getPort() {
        return (this.url != null ? this.url.getPort() : -1);
    }

    public String getProtocol() {
        return (this.url != null ? this.url.getProtocol() : null);
    }

    public String getQuery() {
        return (this.url != null ? this.url.getQuery() : null);
    }

    public String getRef() {
        return (this.url != null ? this.url.getRef() : null);
    }

    public String getUserInfo() {
        return (this.url != null ? this.url.getUserInfo() : null);
    }

    public URLConnection openConnection() throws IOException {
        return (this.url != null ? this.url.openConnection() : null);
    }

    public InputStream openStream() throws IOException {
        // Returns null instead of a stream when no URL is set, so callers must check for null
        // before reading.
        return (this.url != null ? this.url.openStream() : null);
    }

    public boolean isSameFile(URL other) {
        return (this.url != null ? this.url.sameFile(other) : false);
    }

    public String toExternalForm() {
        return (this.url != null ? this.url.toExternalForm() : null);
    }

    //
    // Private fields
    //

    private URL url;
}
