package com.nortatix.offisor;

/**
 * The logger of the transformers: a Logger2 whose parent and children are Loggers again.
 */
public interface Logger extends Logger2
{
  public Logger getParent();
  public Logger getChild( String name );
}
