/*
 * Exposes a collection of values and a set of keys.
 */
package com.nortatix.offisor;

import java.util.Collection;
import java.util.Set;

public interface MapView {
    Collection values();
    Set keys();
}
