package com.nortatix.offisor;

import java.io.Serializable;

/**
*  <b>EncoderSettings</b> are parameters which are meaningful to only one or more encoders.
*/
public interface EncoderSettings extends Duplicable, Cloneable, Serializable
{
}
