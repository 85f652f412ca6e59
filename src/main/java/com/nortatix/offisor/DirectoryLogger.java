/*
 * Logger that writes into files under one directory. Every constructor funnels into the
 * Short-level one, which rejects a missing or non-directory path. Events at or above the level go
 * to a FileLogger created on first use and dropped by close, while openLogger makes a separate
 * FileLogger per name in the same directory.
 */
package com.nortatix.offisor;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public
class DirectoryLogger
    extends BaseLogger {
    private File directory;
    private FileLogger fileLogger;

    public
    DirectoryLogger(short   level,
                    String  directoryPath)
    throws IOException {
        this(level, new File(directoryPath));
    }

    public
    DirectoryLogger(short  level,
                    File   directory)
    throws IOException {
        this(null, null, level, directory);
    }

    public
    DirectoryLogger(Logger parent,
                    String name,
                    short level,
                    File directory)
    throws IOException {
        this(parent, name, level, null, directory);
    }

    public
    DirectoryLogger(Logger parent,
                    String name,
                    short level,
                    Map map,
                    File directory)
    throws IOException {
        this(parent, name, new Short(level), map, directory);
    }

    public
    DirectoryLogger(Logger parent,
                    String name,
                    Short level,
                    Map map,
                    File directory)
    throws IOException {
        super(parent, name, level, map);
        this.directory = directory;
        // Checked after the base constructor has run, so a bad path fails construction with
        // IOException instead of surfacing at the first log call.
        if (directory == null || !directory.isDirectory()) {
            throw new IOException("DirectoryLogger:<init>:Not a directory:" + directory);
        }
    }

    public
    void log(LogEvent event) {

        if (event == null)
            return;

        //Log Level

        if (event.getLevel() < getLevel())
            return;

        // Opened lazily, so after close the next event creates a new FileLogger; with a null name
        // that means a fresh temp file with prefix "default".
        if (fileLogger == null) {
            try {
                String filename = getName();
                File   file;
                if (filename != null) {
                    file = new File(directory, filename);
                }
                else {
                    file = File.createTempFile("default", "log", directory);
                }
                fileLogger = new FileLogger(this, filename, null, map, file);
            }
            catch(IOException e) {
                // log declares no checked exception, so an open failure is raised as an Error.
                throw new Error("DirectoryLogger:log:Default logger failed:" + e);
            }
        }

        fileLogger.log(event);
    }

    public
    void close() {
        if (fileLogger != null) {
            fileLogger.close();
            fileLogger = null;
        }
    }

    public
    Logger openLogger(String name) {
        try {
            return new FileLogger(this, name, level, map, new File(directory, name));
        }
        catch(IOException e) {
            // If the file cannot be opened, the caller gets this logger back, so its events still
            // go to this logger's own file.
            return this;
        }
    }

    public
    String toString() {
        return "DirectoryLogger(" + directory + "): " + super.toString();
    }
}
