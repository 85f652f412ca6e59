package com.nortatix.offisor;

/**
 * Marks objects that draw with a width, such as {@link ZeroWidthStroke} and {@link StubGraphics2D}.
 * It declares no member, since StubGraphics2D has no width getter.
 */
public interface WidthProvider {
}
