/*
 * Declares one accessor returning the SetProvider an object draws from.
 */
package com.nortatix.offisor;

public interface Provider {
    public SetProvider getSource();
}
