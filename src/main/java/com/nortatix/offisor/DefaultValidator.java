package com.nortatix.offisor;

import java.util.Properties;

/**
 * Pass-through converter and the default for ValidatedSet: values are stored unchanged and every
 * value is accepted and reversible.
 */
public class DefaultValidator implements ValueConverter
{
    /** Does nothing, returns parameter without modification.
    *
    * @param attrValue Attribute value to manage
    *
    * @return Returns value without modification.
    *
    */
  public Object convert(Object attrValue)
  { return attrValue; }


    /** Does nothing, accepts any value.
    *
    * @param attrValue Object representing the value of the attribute to validate
    *
    * @return Returns <CODE>true</CODE>, can be overriden by sub-classes
    *
    */
  public boolean accepts(Object attrValue)
  { return true; }

  
    /** Does nothing, returns <CODE>true</CODE>.
    *
    * @param attrValue Object representing the value of the attribute to validate
    *
    * @return Returns <CODE>true</CODE>, can be overriden by sub-classes
    *
    */
  public boolean isReversible(Object attrValue)
  { return true; }
  
  
  /**
   * No settings are read, so any Properties object is ignored.
   */
  public void configure(Properties settings)
  {}
}
