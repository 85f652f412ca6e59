/*
 * Predicate test that passes a node when its name, as returned by getNodeNameX, equals the value
 * held in the attribute field.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$32
  implements CurrentNodeListFilter
{
  /**
   * Holds the comparison value; test reads it on every call, so it must be assigned before
   * filtering starts.
   */
  public Object attribute;
  
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xslfo)translet)._dom;
    return BasisLibrary.compare(dom.getNodeNameX(node), this.attribute, 0, dom);
  }
}
