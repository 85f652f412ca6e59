package com.nortatix.io;

import com.nortatix.core.Public;
import com.nortatix.offisor.Identifiable;
import com.nortatix.offisor.StreamUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileReader extends java.io.FileReader implements Public, Identifiable {

    /**
     * The reader was assigned a serial number.
     */
    private transient long M_serial = StreamUtils.nextSerial();


    /**
     * The reader identifier.
     */
    private transient String M_id = null;


    /**
     * Equivalent to <tt>super(fileName)</tt>.
     */
    public FileReader(String fileName) throws FileNotFoundException {
	super(fileName);
	// Set only after the file opened, so a failed open registers nothing.
	M_id = fileName; 
	StreamUtils.register(M_id);
    }

    /**
     * Equivalent to <tt>super(file)</tt>.
     */
    public FileReader(File file) throws FileNotFoundException {
	super(file);
	M_id = file.toString();  
	StreamUtils.register(M_id);
    }

    /**
     * Equivalent to <tt>super(fdObj)</tt>.
     */
    public FileReader(FileDescriptor fdObj) {
	super(fdObj);
	M_id = fdObj.toString();  
	StreamUtils.register(M_id);
    }


    /**
     * Complain if the reader is never closed.
     */
    public void finalize() throws Throwable {
	// A non-null id means close() never ran; clearing it keeps the warning to one print.
	if (M_id != null) {
	    if (StreamUtils.isDebug()) {
		System.err.println(
		    "FileReader:finalize:Warning:Reader #" + M_serial + 
		    " was never closed:" + M_id);
	    }
	    M_id = null;
	}
	super.finalize();
    }

    /**
     * Close the reader.
     */
    public void close() throws IOException {
	// Unregistered before super.close(), so the id is released even if closing throws. A second
	// close unregisters null.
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
