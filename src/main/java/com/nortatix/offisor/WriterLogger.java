/*
 * Writes each log event whose level reaches the logger's level to a Writer as its text plus a
 * newline, flushing after every event. The constructors chain down to the full form, defaulting to
 * standard error with no parent, category or context. Child loggers from openLogger reuse this
 * writer wrapped in a GuardedWriter, and close sets the writer to null so later events are
 * dropped.
 */
package com.nortatix.offisor;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

/** A logger which prints events to a writer.
  * @see java.io.Writer
  */

public class WriterLogger extends BaseLogger {

  /** The destination for the messages is the <tt>Writer</tt>.
    * @see #WriterLogger(short,Writer)
    */

  public Writer writer;

  public WriterLogger(short level) {
    this(level,new OutputStreamWriter(System.err));
    }

  public WriterLogger(short level, Writer writer) {
    this(null,level,writer);
    }

  public WriterLogger(Logger2 parent, short level, Writer writer) {
    this(parent,null,level,writer);
    }

  public WriterLogger(Logger2 parent, String category, short level, Writer writer) {
    this(parent,category,level,null,writer);
    }

  public WriterLogger(Logger2 parent, String category, short level, Map context, Writer writer) {
    this(parent,category,new Short(level),context,writer);
    }

  public WriterLogger(Logger2 parent, String category, Short level, Map context, Writer writer) {

    super(parent,category,level,context);

    this.writer = writer;

    }

  /** Log an event to the writer when its level reaches the logger's level.
    */

  public void log(LogEvent event) {
    try {
      // An event below the logger's level, a null event or a closed writer produces no output;
      // write failures go to standard error instead of propagating.
      if(event != null && writer != null && event.getLevel() >= getLevel()) {
        writer.write(event.toString());
        writer.write("\n");
        writer.flush();
        }
    } catch (IOException e) {
      System.err.println("WriterLogger:log:While reporting '" + event + "':" + e);
      }
    }

  public void close() {
    if(writer != null) {
      try { writer.close(); } catch (IOException e) { }
      writer = null;
      }
    }

  public Logger openLogger(String category) {
    // A closed logger hands out children with no writer, which drop every event.
    return new WriterLogger(this, category, level, map,
                            (writer != null ? new GuardedWriter(writer) : null));
    }

  public String toString() {
    return "WriterLogger: " + super.toString();
    }

  }
