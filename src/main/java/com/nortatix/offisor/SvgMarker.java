package com.nortatix.offisor;

/** Marker interface. */

public interface SvgMarker extends Marker { 
}
