package com.nortatix.offisor;

/**

<p>Interface for marker classes.

</p>

**/
public
interface Marker3
{
}
