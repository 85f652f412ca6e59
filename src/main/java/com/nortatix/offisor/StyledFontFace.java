/*
 * Marker interface that adds no members of its own to EncodeOptions.
 */
package com.nortatix.offisor;

public interface StyledFontFace extends EncodeOptions {}
