package com.nortatix.io;

import com.nortatix.core.Public;
import com.nortatix.offisor.Identifiable;
import com.nortatix.offisor.StreamUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class FileWriter extends java.io.FileWriter implements Public, Identifiable {

    /**
     * The output stream was assigned a serial number.
     */
    private transient long M_serial = StreamUtils.nextSerial();


    /**
     * The output stream identifier.
     */
    private transient String M_id = null;


    /**
     * Equivalent to <tt>super(fileName)</tt>.
     */
    public FileWriter(String fileName) throws IOException {
	super(fileName);
	// Set only after the file opened, so a failed open registers nothing; the other constructors
	// follow the same order.
	M_id = fileName;
	StreamUtils.register(M_id);
    }

    /**
     * Equivalent to <tt>super(fileName, append)</tt>.
     */
    public FileWriter(String fileName, boolean append) throws IOException {
	super(fileName, append);
	M_id = fileName;
	StreamUtils.register(M_id);
    }


    /**
     * Equivalent to <tt>super(file)</tt>.
     */
    public FileWriter(File file) throws IOException {
	super(file);
	M_id = file.toString();
	StreamUtils.register(M_id);
    }

    /**
     * Equivalent to <tt>super(file, append)</tt>.
     */
    public FileWriter(File file, boolean append) throws IOException {
	super(file, append);
	M_id = file.toString();
	StreamUtils.register(M_id);
    }


    /**
     * Equivalent to <tt>super(fdObj)</tt>.
     */
    public FileWriter(FileDescriptor fdObj) {
	super(fdObj);
	M_id = fdObj.toString();
	StreamUtils.register(M_id);
    }


    /**
     * Complain if there isn't an explicit close.
     */
    public void finalize() throws Throwable {
	// A non-null id means close() never ran; clearing it keeps the warning to one print.
	if (M_id != null) {
	    if (StreamUtils.isDebug()) {
		System.err.println(
		    "FileWriter:finalize:Warning:Writer #" + M_serial +
		    " was never closed:" + M_id);
	    }
	    M_id = null;
	}
	super.finalize();
    }


    /**
     * Derefence before calling close().
     */
    public void close() throws IOException {
	// Unregistered before super.close(), so the id is released even if closing throws. Afterwards
	// getID() returns null, and a second close unregisters null.
	StreamUtils.unregister(M_id);
	M_id = null;
	super.close();
    }


    /**
     * Return the output source identifier.
     */
    public String getID() {
	return M_id;
    }
}
