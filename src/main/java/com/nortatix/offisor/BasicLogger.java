package com.nortatix.offisor;

import java.util.Map;

/**
 * Base of the loggers that keep entries rather than write lines: every message reaches
 * log(LogEntry), and getLogger names the child.
 */
public abstract class BasicLogger extends BaseLogger
{
  public BasicLogger( TransformerLogger parent, String name, Short level, Map status )
  {
    super( parent, name, level, status );
  }

  public abstract void log( LogEntry entry );

  public abstract TransformerLogger getLogger( String name );

  public void log( LogEvent event ) { log( (LogEntry) event ); }

  public Logger openLogger( String name ) { return getLogger( name ); }
}
