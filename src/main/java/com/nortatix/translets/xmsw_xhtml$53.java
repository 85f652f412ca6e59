/*
 * Predicate filter that keeps a node when its axis-2, type-20 nodes compare by operator 0 with the
 * value held in style.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$53
  implements CurrentNodeListFilter
{
  /**
   * Must be set before filtering, as every test call reads it.
   */
  public Object style;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xhtml)translet)._dom;
    return BasisLibrary.compare(dom.getTypedAxisIterator(2, 20).setStartNode(node), this.style, 0, dom);
  }
}
