package com.nortatix.transformer;

import com.nortatix.offisor.BasicLogger;
import com.nortatix.offisor.TransformerLogger;
import com.nortatix.offisor.LogEntry;
import com.nortatix.transformer.event.TransformerLogEvent;
import com.nortatix.transformer.event.TransformerTaskEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;

/**
 * A <code>TransformerProgressFile</code> is a <code>TransformerLog</code>
 * that reports progress in a well known file. 
 */
public class TransformerProgressFile
extends BasicLogger 
implements Serializable, TransformerLog {	
    private static final long serialVersionUID = 0L;

    /**
     * A file where the progress log entries will be written to.
     */
    public File M_file;

    /**
     * Constructs a new log that will report progress updates to the specified file.
     *
     * @param file File to be updated with progress information.
     */
    public TransformerProgressFile(File file) {
        // Passes no parent, name, level or status map to the logger.
        super(null, null, null, null);
        M_file = file;
    }

    public File getFile() {
        return M_file;
    }

    /**
     * Returns this logger.
     */
    public TransformerLogger getLogger(String name) {
        // Every name gets this same logger, so all progress goes to the one file.
        return this;
    }

    /**
     * Does nothing.
     * 
     * @param entry The entry.
     */
    public void log(LogEntry entry) {
    }
    
    /**
     * Does nothing.
     * 
     * @param event The event.
     */
    public void log(TransformerLogEvent event) {
        log((LogEntry)event);
    }
    
    /**
     * Does nothing.
     */
    public void notify(TransformerTaskEvent event) {
    }

    /**
     * Sets the task status. Task progress attributes can be captured and logged 
     * on a file to query task progress.
     *
     * @param name  Task status attribute name.
     * @param value Task status attribute value.
     */
    public void setStatus(String name, Object value) {
        // The status is stored first, so the value is kept even when no file is written.
        super.setStatus(name, value);
    
        if (name == null)
            return;
    
        // Only the three progress keys trigger a write. Other statuses are stored but not written.
        if (!name.equals("progress") &&
        !name.equals("progressBegin") &&
        !name.equals("progressEnd")) 
            return;
    
        Object o = getStatus("progress");
        Object oStart = getStatus("progressBegin");
        Object oEnd = getStatus("progressEnd");
    
        // Serialize progress to a file.
        try {
            // FileWriter truncates the file, so it holds only the latest progress, in the platform
            // default encoding. Example: progress 40, start 0 and end 100 give <progress start="0"
            // end="100">40</progress>.
            FileWriter writer = new FileWriter(M_file);
        
            try {
                writer.write("<progress");
                if (oStart != null) {
                    writer.write(" start=\"");
                    writer.write(oStart.toString());
                    writer.write("\"");
                }
                if (oEnd != null) {
                    writer.write(" end=\"");
                    writer.write(oEnd.toString());
                    writer.write("\"");
                }
                writer.write(">");
                if (o != null)
                writer.write(o.toString());
                writer.write("</progress>");
            } finally {
                writer.close();
            }
        } catch (Throwable t) {
        }
    } 
}
