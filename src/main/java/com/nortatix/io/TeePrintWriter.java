package com.nortatix.io;

import com.nortatix.offisor.PrintableWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * Fans print and println out to two writers. The constructor casts both to Writer, so each must be
 * a Writer that also implements PrintableWriter, or construction fails with ClassCastException.
 */
public class TeePrintWriter extends TeeWriter implements PrintableWriter {


    /**
     * Equivalent to <tt>super(out, tee)</tt>.
     */
    public TeePrintWriter(PrintableWriter out, PrintableWriter tee) {
	super((Writer) out, (Writer) tee);
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void print(boolean b) throws IOException {
	try {
	    // The cast relies on out and M_tee still holding PrintableWriters; assigning a plain
	    // Writer to the public M_tee makes this throw.
	    if (this.out  != null) { ((PrintableWriter) this.out).print(b); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).print(b); }
	}
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void print(char c) throws IOException {
	try {
	    if (this.out  != null) { ((PrintableWriter) this.out).print(c); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).print(c); }
	}
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void print(int i) throws IOException {
	// Numbers go through write(String), which TeeWriter's three-argument write fans out; each
	// writer gets the text but not its own print call.
	this.write(String.valueOf(i));
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void print(long l) throws IOException {
	this.write(String.valueOf(l));
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void print(float f) throws IOException {
	this.write(String.valueOf(f));
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void print(double d) throws IOException {
	this.write(String.valueOf(d));
    } 


    /**
     * Print contents to the primary and secondary writers.
     */
    public void print(char[] charArray) throws IOException {
	// Writer.write(char[]) forwards to the three-argument write, which tees. A null array throws
	// NullPointerException.
	this.write(charArray);
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void print(String s) throws IOException {
        // Writer.write(String) would throw on null; this prints "null", matching print(Object).
        if (s == null) s = "null";
	this.write(s);
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void print(Object obj) throws IOException {
	// String.valueOf turns a null object into "null".
	this.write(String.valueOf(obj));
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void println() throws IOException {
	try {
	    // Each writer's own println runs, so each one chooses its own line ending.
	    if (this.out  != null) { ((PrintableWriter) this.out).println(); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).println(); }
	}
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void println(boolean b) throws IOException {
	try {
	    if (this.out  != null) { ((PrintableWriter) this.out).println(b); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).println(b); }
	}
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void println(char c) throws IOException {
	try {
	    if (this.out  != null) { ((PrintableWriter) this.out).println(c); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).println(c); }
	}
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void println(int i) throws IOException {
	try {
	    if (this.out  != null) { ((PrintableWriter) this.out).println(i); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).println(i); }
	}
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void println(long l) throws IOException {
	try {
	    if (this.out  != null) { ((PrintableWriter) this.out).println(l); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).println(l); }
	}
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void println(float f) throws IOException {
	try {
	    if (this.out  != null) { ((PrintableWriter) this.out).println(f); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).println(f); }
	}
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void println(double d) throws IOException {
	try {
	    if (this.out  != null) { ((PrintableWriter) this.out).println(d); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).println(d); }
	}
    } 


    /**
     * Print contents to the primary and secondary writers.
     */
    public void println(char[] charArray) throws IOException {
	try {
	    if (this.out  != null) { ((PrintableWriter) this.out).println(charArray); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).println(charArray); }
	}
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void println(String s) throws IOException {
	try {
	    if (this.out  != null) { ((PrintableWriter) this.out).println(s); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).println(s); }
	}
    }


    /**
     * Print contents to the primary and secondary writers.
     */
    public void println(Object x) throws IOException {
	try {
	    if (this.out  != null) { ((PrintableWriter) this.out).println(x); }
	} finally {
	    if (this.M_tee != null) { ((PrintableWriter) this.M_tee).println(x); }
	}
    }
}
