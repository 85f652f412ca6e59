package com.nortatix.offisor;

/**
 * Base of {@link Copyable} and the type that a {@link Provider} hands out. No member is read
 * through it.
 */
public interface SetProvider {
}
