package com.nortatix.offisor;

/**
 * Marker type taken by the public <code>CharStyle</code> constructor.
 */
public class StyleToken
{

} // StyleToken
