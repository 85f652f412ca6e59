package com.nortatix.offisor;

import com.nortatix.transformer.event.TransformerTaskEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the loggers. A logger has a parent, a name, a level (null takes the parent's) and a
 * status map that its children share. Every message becomes a LogEvent handed to log(LogEvent),
 * which decides whether its level passes.
 */
public abstract class BaseLogger implements TransformerLogger
{
  /** Message levels. A message is kept when its level is at least the logger's level. */
  public static final short TRACE = 0, DEBUG = 64, INFO = 128, WARN = 192, ERROR = 255;

  /** The level of a logger that has neither a level nor a parent. */
  public static final short DEFAULT_LEVEL = 160;

  protected Logger2 parent;
  protected String name;
  public Short level;
  public Map map;

  public BaseLogger( Logger2 parent, String name, Short level, Map map )
  {
    this.parent = parent;
    this.name = name;
    this.level = level;
    // Children get this map, so a status set anywhere in the tree is seen by all.
    this.map = ( map != null ) ? map : new HashMap();
  }

  public abstract void log( LogEvent event );

  public void log( LogEntry entry )
  {
    if ( entry instanceof LogEvent )
      log( (LogEvent) entry );
    else if ( entry != null )
      log( new LogEvent( entry.getSeverity(), entry, null ) );
  }

  /**
   * Returns the logger for the given child name. This one when the logger keeps no children apart.
   */
  public Logger openLogger( String name )
  {
    return this;
  }

  public void close()
  {
  }

  public String getName() { return name; }

  public short getLevel()
  {
    if ( level != null )
      return level.shortValue();
    return ( parent != null ) ? parent.getLevel() : DEFAULT_LEVEL;
  }

  public Logger getParent() { return (Logger) parent; }
  public Logger getChild( String name ) { return openLogger( name ); }
  public TransformerLogger getLogger( String name ) { return (TransformerLogger) openLogger( name ); }
  public void flush() { }

  public void trace( Object msg ) { log( TRACE, msg, null ); }
  public void trace( Object msg, Throwable exception ) { log( TRACE, msg, exception ); }
  public void debug( Object msg ) { log( DEBUG, msg, null ); }
  public void debug( Object msg, Throwable exception ) { log( DEBUG, msg, exception ); }
  public void info( Object msg ) { log( INFO, msg, null ); }
  public void info( Object msg, Throwable exception ) { log( INFO, msg, exception ); }
  public void warn( Object msg ) { log( WARN, msg, null ); }
  public void warn( Object msg, Throwable exception ) { log( WARN, msg, exception ); }
  public void error( Object msg ) { log( ERROR, msg, null ); }
  public void error( Object msg, Throwable exception ) { log( ERROR, msg, exception ); }
  public void log( short level, Object msg ) { log( level, msg, null ); }
  public void log( short level, Object msg, Throwable exception ) { log( new LogEvent( level, msg, exception ) ); }

  /** Task events are logged as entries of their own severity. */
  public void notify( TransformerTaskEvent event ) { dispatchTaskEvent( event ); }
  public void dispatchTaskEvent( TransformerTaskEvent event ) { log( (LogEntry) event ); }

  /** Properties and statuses are one map. */
  public Object getProperty( String key ) { return getStatus( key ); }
  public void setProperty( String key, Object value ) { setStatus( key, value ); }
  public Object getStatus( String name ) { return map.get( name ); }
  public void setStatus( String name, Object value ) { map.put( name, value ); }

  public String toString()
  {
    return ( name != null ? name : "" ) + "(level " + getLevel() + ")";
  }
}
