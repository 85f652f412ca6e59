/*
 * Map-backed record printed as a list element, whose type is its integer listid property.
 */
package com.nortatix.offisor;

import java.util.Map;

public class ListEntry extends MapRecord
{

public ListEntry(Map properties, String source)
{
  super(properties, source);
}

public String toString()
{
  return toXml("list");
}

public int getType()
{
  return getIntProperty("listid");
}

}
