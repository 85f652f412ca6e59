package com.nortatix.io;

import com.nortatix.core.Public;
import com.nortatix.offisor.Identifiable;
import com.nortatix.offisor.StreamUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileOutputStream extends java.io.FileOutputStream implements Public, Identifiable {

    /**
     * The output stream was assigned a serial number.
     */
    private transient long M_serial = StreamUtils.nextSerial();


    /**
     * The output stream identifier.
     */
    private transient String M_id = null;


    /**
     * Equivalent to <tt>super(name)</tt>.
     */
    public FileOutputStream(String name) throws FileNotFoundException {
	super(name);
	// Set only after the file opened, so a failed open registers nothing; every constructor
	// follows this order.
	M_id = name; 
	StreamUtils.register(M_id);
    }

    /**
     * Equivalent to <tt>super(name, append)</tt>.
     */
    public FileOutputStream(String name, boolean append) throws FileNotFoundException {
	super(name, append);
	M_id = name; 
	StreamUtils.register(M_id);
    }


    /**
     * Equivalent to <tt>super(file)</tt>.
     */
    public FileOutputStream(File file) throws FileNotFoundException {
	super(file);
	M_id = file.toString(); 
	StreamUtils.register(M_id);
    }

    /**
     * Equivalent to <tt>super(file, append)</tt>.
     */
    public FileOutputStream(File file, boolean append) throws FileNotFoundException {
	super(file, append);
	M_id = file.toString(); 
	StreamUtils.register(M_id);
    }


    /**
     * Equivalent to <tt>super(fdObj)</tt>.
     */
    public FileOutputStream(FileDescriptor fdObj) {
	super(fdObj);
	M_id = fdObj.toString(); 
	StreamUtils.register(M_id);
    }


    /**
     * Complain if there isn't an explicit close.
     */
    public void finalize() throws IOException {
	// A non-null id means close() never ran; clearing it keeps the warning to one print.
	if (M_id != null) {
	    if (StreamUtils.isDebug()) {
		System.err.println(
		    "FileOutputStream:finalize:Warning:Stream #" + M_serial + 
		    " was never closed:" + M_id);
	    }
	    M_id = null;
	}
	super.finalize();
    }


    /**
     * Derefence before closing.
     */
    public void close() throws IOException {
	// The guard makes a repeated close skip the registry and only reach super.close().
	if (M_id != null) {
	    StreamUtils.unregister(M_id);
	    M_id = null;
	}
	super.close();
    }


    /**
     * Return the output source identifier.
     */
    public String getID() {
	// Returns null once the stream is closed or finalized.
	return M_id;
    }
}
