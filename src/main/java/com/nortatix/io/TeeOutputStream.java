package com.nortatix.io;

import com.nortatix.core.Public;
import com.nortatix.offisor.StreamUtils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Mirrors every write, flush and close to the primary out and to M_tee; either may be null and is
 * then skipped.
 */
public class TeeOutputStream extends FilterOutputStream implements Public {


    /**
     * All operations delegate to this secondary stream.  This member
     * may be null for no delegation.
     */
    public OutputStream M_tee;


    /**
     * The output stream was assigned a serial number.
     */
    private transient long M_serial = StreamUtils.nextSerial();


    /**
     * Equivalent to <tt>super(out)</tt>.
     */
    public TeeOutputStream(OutputStream out, OutputStream tee) {
	super(out);
	M_tee = tee;
    }


    /**
     * Complain if the output tee isn't null.
     */
    public void finalize() throws Throwable {
	if (M_tee != null) {
	    if (StreamUtils.isDebug()) {
		System.err.println(
		    "TeeOutputStream:finalize:Warning:Stream #" + M_serial + " was never closed");
	    }
	    // Clearing M_tee keeps the warning to one print per object.
	    M_tee = null;
	}
	super.finalize();
    }


    /**
     * Close the primary and secondary streams.
     */
    public void close() throws IOException {
	// The finally makes the secondary get the call even when the primary throws; if both throw,
	// the caller sees the secondary's exception.
	try {
	    // out is closed directly rather than through super.close(), so this class issues no flush
	    // before closing.
	    if (this.out  != null) { this.out.close(); }
	} finally {
	    if (this.M_tee != null) { this.M_tee.close(); this.M_tee = null; }
	}
    }


    /**
     * Flush the primary and secondary streams.
     */
    public void flush() throws IOException {
	try {
	    if (this.out  != null) { this.out.flush(); }
	} finally {
	    if (this.M_tee != null) { this.M_tee.flush(); }
	}
    }


    /**
     * Write buffer contents to the primary and secondary streams.
     */
    public void write(byte[] buf, int off, int len) throws IOException {
	try {
	    if (this.out  != null) { this.out.write(buf, off, len); }
	} finally {
	    if (this.M_tee != null) { this.M_tee.write(buf, off, len); }
	}
    }


    /**
     * Write buffer contents to the primary and secondary streams.
     */
    public void write(byte[] buf) throws IOException {
	try {
	    // The whole array goes through in one call rather than through the three-argument write,
	    // so each stream sees a single write.
	    if (this.out  != null) { this.out.write(buf); }
	} finally {
	    if (this.M_tee != null) { this.M_tee.write(buf); }
	}
    }


    /**
     * Write a single byte to the primary and secondary streams.
     */
    public void write(int b) throws IOException {
	try {
	    if (this.out  != null) { this.out.write(b); }
	} finally {
	    if (this.M_tee != null) { this.M_tee.write(b); }
	}
    }


    /**
     * Return the primary stream.  Use this method if you need to
     * access the FilterOutputStream.out member.
     *
     * @see java.io.FilterOutputStream#out
     */
    public OutputStream getPrimaryStream() { return this.out; }


    /**
     * Return the secondary stream.  Use this method if you need to
     * access the TeeOutputStream.M_tee member.
     */
    public OutputStream getSecondaryStream() { return this.M_tee; }
}
