package com.nortatix.offisor;

//==============================================================================
/**
 * This interface is implemented by objects that can start and stop
 * processing.
 */

public interface Lifecycle
{

//==============================================================================

/**
 * Starts processing.
 */

public void start();

//==============================================================================

/**
 * Stops processing.
 */

public void stop();

//==============================================================================

}
