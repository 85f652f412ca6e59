package com.nortatix.core;

/**
 * This interface should be implemented by any entity able to be dynamical, that is, able to be
 * called by external methods.
 */
public interface DynamicMethods extends Dynamic {

}
