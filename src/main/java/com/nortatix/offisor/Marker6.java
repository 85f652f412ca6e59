/*
 * Declares no members, so implementing it only tags a class's type.
 */
package com.nortatix.offisor;

public interface Marker6 {

}
