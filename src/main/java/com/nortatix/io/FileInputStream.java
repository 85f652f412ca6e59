package com.nortatix.io;

import com.nortatix.core.Public;
import com.nortatix.offisor.Identifiable;
import com.nortatix.offisor.StreamUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileInputStream extends java.io.FileInputStream implements Public, Identifiable {

    /**
     * The input stream was assigned a serial number.
     */
    private transient long M_serial = StreamUtils.nextSerial();


    /**
     * The input stream identifier.
     */
    private transient String M_id = null;


    /**
     * Equivalent to <tt>super(name)</tt>.
     */
    public FileInputStream(String name) throws FileNotFoundException {
	super(name);
	// Set only after super(name) succeeds, so a file that fails to open is never registered.
	M_id = name; 
	StreamUtils.register(M_id);
    }

    /**
     * Equivalent to <tt>super(file)</tt>.
     */
    public FileInputStream(File file) throws FileNotFoundException {
	super(file);
	M_id = file.toString();  
	StreamUtils.register(M_id);
    }

    /**
     * Equivalent to <tt>super(fdObj)</tt>.
     */
    public FileInputStream(FileDescriptor fdObj) {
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
		    "FileInputStream:finalize:Warning:Stream #" + M_serial + 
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
     * Return the input source identifier.
     */
    public String getID() {
	return M_id;
    }
}
