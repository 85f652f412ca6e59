package com.nortatix.core;

/**
 * This interface should be implemented by any entity able to be dynamical, that is, able to be set
 * (and get) external fields.
 * 
 */
public interface DynamicFields extends Dynamic {
	
}
