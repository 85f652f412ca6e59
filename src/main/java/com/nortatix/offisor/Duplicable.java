package com.nortatix.offisor;

import java.io.Serializable;

/**
 * Implementers promise to support both cloning and serialization.
 */
public interface Duplicable extends Cloneable, Serializable
{
}
