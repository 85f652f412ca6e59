/*
 * Declares methods an implementation supplies: trace through error calls, each with a Throwable
 * overload, a generic log keyed by a short level, parent and named-child lookup, flush, and
 * untyped key/value properties.
 */
package com.nortatix.offisor;

/**
 * A logging interface with levels, a parent/child hierarchy and properties.
 */
public interface Logger2
{
  public short getLevel();
  public Logger2 getParent();
  public Logger2 getChild( String name );
  public void flush();

  public void trace( Object msg );
  public void trace( Object msg, Throwable exception );
  
  public void debug( Object msg );
  public void debug( Object msg, Throwable exception );

  public void info( Object msg );
  public void info( Object msg, Throwable exception );
  public void warn( Object msg );
  public void warn( Object msg, Throwable exception );
  public void error( Object msg );
  public void error( Object msg, Throwable exception );
  
  /**
   * Takes the level as a short, the same type that getLevel reports.
   */
  public void log( short level, Object msg );
  public void log( short level, Object msg, Throwable exception );
  
  public Object getProperty( String key );
  public void setProperty( String key, Object value );
}
