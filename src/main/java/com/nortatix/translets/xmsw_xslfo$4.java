/*
 * Predicate test that passes a node when its type-18 attribute equals the value in the name field.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$4
  implements CurrentNodeListFilter
{
  /**
   * Comparison value read on each call to test, so it must be assigned beforehand.
   */
  public Object name;
  
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xslfo)translet)._dom;
    return BasisLibrary.compare(dom.getTypedAxisIterator(2, 18).setStartNode(node), this.name, 0, dom);
  }
}
