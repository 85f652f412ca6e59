package com.nortatix.offisor;

import java.util.Iterator;

/**
 * An <code>Iterator</code> that passes every call to another one. Subclasses override the calls
 * they change, such as <code>next</code> to turn each element into another object.
 */
public class IteratorWrapper implements Iterator {
    /**
     * The iterator that calls are passed to.
     */
    public Iterator delegate;

    public IteratorWrapper(Iterator delegate) {
        this.delegate = delegate;
    }

    public boolean hasNext() {
        return delegate.hasNext();
    }

    public Object next() {
        return delegate.next();
    }

    public void remove() {
        delegate.remove();
    }
}
