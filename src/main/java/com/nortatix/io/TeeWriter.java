package com.nortatix.io;

import com.nortatix.core.Public;
import com.nortatix.offisor.StreamUtils;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Character counterpart of TeeOutputStream: each write, flush and close reaches out and then
 * M_tee, skipping whichever is null.
 */
public class TeeWriter extends FilterWriter implements Public {


    /**
     * All operations delegate to this secondary stream.  This member
     * may be null for no delegation.
     */
    public Writer M_tee;


    /**
     * The output stream was assigned a serial number.
     */
    private transient long M_serial = StreamUtils.nextSerial();


    /**
     * Equivalent to <tt>super(out)</tt>.
     */
    public TeeWriter(Writer out, Writer tee) {
	super(out);
	M_tee = tee;
    }


    /**
     * Complain if the secondary output isn't null.
     */
    public void finalize() throws Throwable {
	if (M_tee != null) {
	    if (StreamUtils.isDebug()) {
		System.err.println(
		    "TeeWriter:finalize:Warning:Writer #" + M_serial + " was never closed");
	    }
	    // Clearing M_tee keeps the warning to one print per object.
	    M_tee = null;
	}
	super.finalize();
    }


    /**
     * Close primary and secondary writers.
     */
    public void close() throws IOException {
	// The finally sends close to the secondary even if the primary throws; an exception from the
	// secondary then replaces the primary's.
	try {
	    if (this.out  != null) { this.out.close(); }
	} finally {
	    if (this.M_tee != null) { this.M_tee.close(); this.M_tee = null; }
	}
    }


    /**
     * Flush primary and secondary writers.
     */
    public void flush() throws IOException {
	try {
	    if (this.out  != null) { this.out.flush(); }
	} finally {
	    if (this.M_tee != null) { this.M_tee.flush(); }
	}
    }


    /**
     * Write buffer contents to primary and secondary writers.
     */
    public void write(char[] buf, int off, int len) throws IOException {
	try {
	    if (this.out  != null) { this.out.write(buf, off, len); }
	} finally {
	    if (this.M_tee != null) { this.M_tee.write(buf, off, len); }
	}
    }


    /**
     * Write buffer contents to primary and secondary writers.
     */
    public void write(String str, int off, int len) throws IOException {
	try {
	    // Writer.write(String) ends here and write(char[]) in the char[] version, so plain writes
	    // reach each writer exactly once.
	    if (this.out  != null) { this.out.write(str, off, len); }
	} finally {
	    if (this.M_tee != null) { this.M_tee.write(str, off, len); }
	}
    }


    /**
     * Write a single character to primary and secondary writers.
     */
    public void write(int c) throws IOException {
	try {
	    if (this.out  != null) { this.out.write(c); }
	} finally {
	    if (this.M_tee != null) { this.M_tee.write(c); }
	}
    }


    /**
     * Return the primary writer.
     *
     * @see java.io.FilterWriter#out
     */
    public Writer getPrimaryWriter() {
	return this.out;
    }


    /**
     * Return the secondary writer.
     *
     * @see #M_tee
     */
    public Writer getSecondaryWriter() {
	return this.M_tee;
    }
}
