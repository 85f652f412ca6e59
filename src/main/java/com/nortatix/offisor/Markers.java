package com.nortatix.offisor;

/**
 * A collection of common convenience markers.
 */
public interface Markers
{
  /**
   * A convenience value to use when <code>null</code> is not appropriate.
   */
  public static final Object NoValue = new Object();

  /**
   * A convenience value used to indicate a pending condition.
   */
  public static final Object Pending = new Object();

  /**
   * A convenience value used to indicate an unset value.
   */
  public static final Object Unset = new Object();

  /**
   * A convenience value used to indicate a closed resource.
   */
  public static final Object Closed = new Object();

  /**
   * A convenience marker to indicate an empty state;
   */
  public static final Object Empty = new Object();

  /**
   * A convenience marker to indicate a locked state;
   */
  public static final Object Locked = new Object();

  /**
   * A convenience marker to indicate a written state;
   */
  public static final Object Written = new Object();

  /**
   * A convenience marker to indicate a ready state;
   */
  public static final Object Ready = new Object();

}
