package com.nortatix.offisor;

//==============================================================================
/**
 * This class implements a <CODE>Logger</CODE> that delegates all of its calls
 * to another <CODE>Logger</CODE> instance.  Calls do nothing when there is
 * no delegate.
 */

public class ProxyLogger implements Logger
{

//=============================================================================

/** The delegated <CODE>Logger</CODE>. */
private Logger delegate;

//=============================================================================

/** Creates a <CODE>ProxyLogger</CODE>.
 * @param delegate the delegated <CODE>Logger</CODE>
 */
public ProxyLogger(Logger delegate)
{
  super();
  // A null delegate is allowed; the proxy then starts detached and every call does nothing.
  this.delegate = delegate;
}

//=============================================================================

/**
 * Flushes the delegate and then detaches it; later calls do nothing.
 */

public void flush()
{
  // Flush works only once. Later flushes do nothing, including flushing the delegate again.
  if (delegate != null)
  {
    delegate.flush();
    // Nothing in this class reattaches a delegate, so after the first flush every call does
    // nothing.
    delegate = null;
  }
}

//=============================================================================

/**
 * Logs a message at trace level.
 * @param message the message to log
 */
public void trace(Object message)
{
  // When detached, the call is dropped before the message reaches any logger.
  if (delegate != null)
  {
    delegate.trace(message);
  }
}

//=============================================================================

/**
 * Logs an exception with message at trace level.
 * @param message the message to log
 * @param throwable the exception to log
 */
public void trace(Object message, Throwable throwable)
{
  if (delegate != null)
  {
    delegate.trace(message, throwable);
  }
}

//=============================================================================

/**
 * Logs a message at debug level.
 * @param message the message to log
 */
public void debug(Object message)
{
  if (delegate != null)
  {
    delegate.debug(message);
  }
}

//=============================================================================

/**
 * Logs an exception with message at debug level.
 * @param message the message to log
 * @param throwable the exception to log
 */
public void debug(Object message, Throwable throwable)
{
  if (delegate != null)
  {
    delegate.debug(message, throwable);
  }
}

//=============================================================================

/**
 * Logs a message at info level.
 * @param message the message to log
 */
public void info(Object message)
{
  if (delegate != null)
  {
    delegate.info(message);
  }
}

//=============================================================================

/**
 * Logs an exception with message at info level.
 * @param message the message to log
 * @param throwable the exception to log
 */
public void info(Object message, Throwable throwable)
{
  if (delegate != null)
  {
    delegate.info(message, throwable);
  }
}

//=============================================================================

/**
 * Logs a message at warn level.
 * @param message the message to log
 */
public void warn(Object message)
{
  if (delegate != null)
  {
    delegate.warn(message);
  }
}

//=============================================================================

/**
 * Logs an exception with message at warn level.
 * @param message the message to log
 * @param throwable the exception to log
 */
public void warn(Object message, Throwable throwable)
{
  if (delegate != null)
  {
    delegate.warn(message, throwable);
  }
}

//=============================================================================

/**
 * Logs a message at error level.
 * @param message the message to log
 */
public void error(Object message)
{
  if (delegate != null)
  {
    delegate.error(message);
  }
}

//==============================================================================

/**
 * Logs an exception with message at error level.
 * @param message the message to log
 * @param throwable the exception to log
 */
public void error(Object message, Throwable throwable)
{
  if (delegate != null)
  {
    delegate.error(message, throwable);
  }
}

//==============================================================================

/**
 * Logs a message at a specified level.
 * @param level the level
 * @param message the message to log
 */

public void log(short level, Object message)
{
  if (delegate != null)
  {
    delegate.log(level, message);
  }
}

//==============================================================================

/**
 * Logs an exception with message at a specified level.
 * @param level the level
 * @param message the message to log
 * @param throwable the exception to log
 */

public void log(short level, Object message, Throwable throwable)
{
  if (delegate != null)
  {
    delegate.log(level, message, throwable);
  }
}

//==============================================================================

/**
 * Returns the delegate's current level, or <code>Short.MAX_VALUE</code>
 * if there is no delegate.
 */

public short getLevel()
{
  // Returns Short.MAX_VALUE when detached.
  return delegate != null ? delegate.getLevel() : Short.MAX_VALUE;
}

//==============================================================================

/**
 * Returns the delegate's child logger with the given name, or
 * <code>null</code> if there is no delegate.
 * @param name the name of the child
 */

public Logger getChild(String name)
{
  // The child belongs to the delegate and is not wrapped, so flushing this proxy does not detach
  // it.
  return delegate != null ? delegate.getChild(name) : null;
}

//==============================================================================

/**
 * Returns the delegate's parent logger, or <code>null</code> if there is
 * no delegate.
 */

public Logger getParent()
{
  return delegate != null ? delegate.getParent() : null;
}

//==============================================================================

/**
 * Returns a user-defined property associated with this logger.
 * @param key the string used to associate the property
 * @return the associated property
 */

public Object getProperty(String key)
{
  // Properties live on the delegate. When detached, reads give null and writes are dropped.
  return delegate != null ? delegate.getProperty(key) : null;
}

//==============================================================================

/**
 * Associates a user-defined property with this logger.
 * @param key the string used to associate the property
 * @param property the value of the property
 */

public void setProperty(String key, Object property)
{
  if (delegate != null)
  {
    delegate.setProperty(key, property);
  }
}

//==============================================================================

/**
 * Returns a string representation of this object.
 */

public String toString()
{
  // Returns the delegate's own text, so an attached proxy cannot be told apart from its delegate
  // by this method.
  return delegate != null ? delegate.toString() : "ProxyLogger(null)";
}

//==============================================================================

}
