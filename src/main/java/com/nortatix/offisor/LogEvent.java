package com.nortatix.offisor;

import com.nortatix.core.Compare;

import java.io.Serializable;
import java.util.Date;

/**
 * One logged message: its level, the message, an optional throwable and the time it was made.
 */
public class LogEvent implements LogEntry, Serializable
{
  private static final long serialVersionUID = 0L;

  private final short severity;
  private final Object message;
  private final Throwable throwable;
  private final Date time = new Date();

  public LogEvent( short severity, Object message, Throwable throwable )
  {
    this.severity = severity;
    this.message = message;
    this.throwable = throwable;
  }

  public short getSeverity() { return severity; }

  /** The same value as getSeverity, under the name the loggers compare with their own level. */
  public short getLevel() { return severity; }

  public Object getMessage() { return message; }
  public Throwable getThrowable() { return throwable; }
  public Date getTime() { return time; }

  /**
   * The name of the level band that a severity falls in, e.g. 200 gives "warn".
   */
  public static String levelName( short severity )
  {
    if ( severity >= BaseLogger.ERROR ) return "error";
    if ( severity >= BaseLogger.WARN ) return "warn";
    if ( severity >= BaseLogger.INFO ) return "info";
    if ( severity >= BaseLogger.DEBUG ) return "debug";
    return "trace";
  }

  public boolean equals( Object that )
  {
    if ( !( that instanceof LogEvent ) ) return false;
    LogEvent event = (LogEvent) that;
    return severity == event.severity && Compare.equals( message, event.message )
      && Compare.equals( throwable, event.throwable ) && time.equals( event.time );
  }

  public int hashCode()
  {
    return severity + Compare.hashCode( message ) + Compare.hashCode( throwable ) + time.hashCode();
  }

  /**
   * e.g. "warn: Invalid color index:12", followed by the throwable when there is one.
   */
  public String toString()
  {
    return levelName( severity ) + ": " + message + ( throwable != null ? " (" + throwable + ")" : "" );
  }
}
