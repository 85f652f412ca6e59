package com.nortatix.offisor;

/**
 * An entry of a log. Its severity is compared with the level of the log that receives it.
 */
public interface LogEntry
{
  public short getSeverity();
}
