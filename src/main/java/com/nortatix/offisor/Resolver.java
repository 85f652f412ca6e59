package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

/**
 * Resolves an object from a given reference.
 */
public interface Resolver {

    /**
     * Throws NotFoundException when the reference cannot be resolved.
     */
    public Object resolve(Object relativeURI)
    throws NotFoundException;
}
