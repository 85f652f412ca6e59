/*
 * Interface with no methods; implementing it only tags a type.
 */
package com.nortatix.offisor;

public interface Marker
{
}
