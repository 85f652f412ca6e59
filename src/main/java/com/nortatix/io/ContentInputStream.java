package com.nortatix.io;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.Public;
import com.nortatix.offisor.ContentSource;
import com.nortatix.offisor.StreamUtils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ContentInputStream extends FilterInputStream implements ContentSource, Public {

    /**
     * The content MIME type.
     */
    public String M_mime;

    /**
     * The content length.  Start out assuming unknown length.
     */
    public Number M_length = null;


    /**
     * The input source was closed.
     */
    private transient boolean M_closed = false;

    /**
     * The input source was assigned a serial number.
     */
    private transient long M_serial = StreamUtils.nextSerial();


    /**
     * Equivalent to <tt>super(in)</tt>.  A negative length means unknown.
     */
    public ContentInputStream(InputStream in, long len, String mime) {
	// A negative length is stored as null, so length() later reports -1 and getContentLength()
	// reports null.
	this(in, (len < 0 ? null : Long.valueOf(len)), mime);
    }


    /**
     * Equivalent to <tt>super(in)</tt>.
     */
    public ContentInputStream(InputStream in, Number len, String mime) {

	super(in);

	M_length = len;

	M_mime = mime;
    }


    /**
     * Return the content length or -1 if unknown.
     */
    public long length() {
	if (M_length != null) {
	    return M_length.longValue();
        } else {
	    return -1L; // unknown
	}
    }

    /**
     * Mark the stream closed before closing.
     */
    public void close() throws IOException {
	// Set before super.close(), so a close that throws still counts as explicit and finalize stays
	// quiet.
	M_closed = true; // mark it ourselves
	super.close();
    }


    /**
     * Complain if there isn't an explicit close.
     */
    public void finalize() throws Throwable {
	// The warning prints only in debug mode; finalization goes on either way.
	if (!M_closed && StreamUtils.isDebug()) {
	    System.err.println(
		"ContentInputStream:finalize:Warning:Stream #" + M_serial + 
		" was never closed:" + this);
	}
	super.finalize();
    }


    /**
     * Print an XML-compatible string representation, including the
     * stream contents inline.
     */
    public String toString() {
	BetterBuffer b = new BetterBuffer();
	b.append("<contentInputStream");
	// Attributes appear only when set, so an unknown length and type give a bare element.
	if (M_length != null) { b.append(" length=\""); b.append(M_length); b.append("\""); }
	if (M_mime   != null) { b.append(" type=\"");   b.append(M_mime);  b.append("\""); }
	b.append(">");
	// This embeds the wrapped stream's own toString(); no bytes are read here.
	if (this.in  != null) { b.append(this.in); }
	b.append("</contentInputStream>");
	return b.toString();
    }


    /**
     * Get the content length.  May be null if the length is unknown.
     *
     * @see #length
     */
    public Number getContentLength() {
	return M_length;
    }


    /**
     * Get the MIME content type.  May be null if the input stream
     * has no content type.
     */
    public String getContentType() {
	return M_mime;
    }
}
