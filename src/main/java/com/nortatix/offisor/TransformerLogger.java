package com.nortatix.offisor;

import com.nortatix.transformer.event.TransformerTaskEvent;

/**
 * The status and event side of a transformer log: named child logs, log entries, task events and
 * a status map where progress can be read.
 */
public interface TransformerLogger extends Logger
{
  public TransformerLogger getLogger( String name );
  public void log( LogEntry entry );
  public void notify( TransformerTaskEvent event );
  public Object getStatus( String name );
  public void setStatus( String name, Object value );
}
