/*
 * Logs through a FileWriter opened on a given file, and keeps that file for getFile and toString.
 * Every constructor funnels into the last one, passing null for any parent, key or tags left out
 * and boxing the level into a Short.
 */
package com.nortatix.offisor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/**
 * Logger backed by an actual file, as opposed to an
 * arbitrary IO stream.
 */
public class FileLogger extends WriterLogger {
  
  private File    file;

  public FileLogger(short logLevel, String filename) throws IOException {
    this(logLevel, new File(filename));
  }

  public FileLogger(short logLevel, File file)
      throws IOException
  {
    this(null, null, logLevel, file);
  }

  public FileLogger(Logger2 parent, String key, short logLevel, File file)
      throws IOException
  {
      this(parent, key, logLevel, null, file);
  }

  public FileLogger(Logger2 parent, String key, short logLevel, Map tags, File file)
      throws IOException
  {
      this(parent, key, new Short(logLevel), tags, file);
  }

  public FileLogger(Logger2 parent, String key, Short logLevel, Map tags, File file)
      throws IOException
  {
    // The FileWriter is opened before the superclass receives it, so an unwritable path makes
    // construction fail with IOException. An existing file is overwritten.
    super(parent,key,logLevel,tags,new FileWriter(file));
    this.file = file;
  }

 public
  String toString()
   {
    return "FileLogger("+file+"): "+super.toString();
   }
  
  public File getFile() {
    return file;
  }

}
