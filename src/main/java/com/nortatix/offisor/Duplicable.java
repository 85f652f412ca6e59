package com.nortatix.offisor;

import java.io.Serializable;

/**
 * Implementers promise to support both cloning and serialization.
 */
public interface Duplicable extends Cloneable, Serializable
{
	/**
	 * Returns a copy that can be changed independently of this object.
	 */
	public Duplicable dup() throws DuplicationException;
}
