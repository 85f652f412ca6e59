package com.nortatix.offisor;

/**
 * Marker of the classes that deal with XML namespace declarations.
 */
public interface XmlnsConstants
{
}
