/*
 * Holds one record as a function number, a flags value and a growing list of int parameters boxed
 * as Integer; toString renders it as XML-like text through appendParameters.
 */
package com.nortatix.offisor;

import java.util.ArrayList;

public class MetaRecord
{
  public int       function;
  public int       flags;
  public ArrayList parameters;

  public MetaRecord(int function_, int flags_)
  {
    super();

    parameters=new ArrayList();

    function=function_;
    flags=flags_;
  }

  /**
   * Example: function 5 with parameters 1 and 2 gives <metaRecord function="5"><parameters>[1,
   * 2]</parameters></metaRecord>; flags are left out.
   */
  public String toString()
  {
    StringBuffer result=new StringBuffer();

    result.append("<metaRecord function=\"");
    result.append(function+"");
    result.append("\">");

    appendParameters(result);

    result.append("</metaRecord>");

    return(result.toString());
  }

  public void appendParameters(StringBuffer result)
  {
    result.append("<parameters>");
    result.append(parameters);
    result.append("</parameters>");
  }

  public int getFlags()
  {
    return(flags);
  }

  public void addParameter(int parameter)
  {
    parameters.add(new Integer(parameter));
  }

  public void ensureParameterCapacity(int capacity)
  {
    parameters.ensureCapacity(capacity);
  }

  public int getFunction()
  {
    return(function);
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
   */
  public int getParameter(int index)
  {
    return(((Number)parameters.get(index)).intValue());
  }
}
