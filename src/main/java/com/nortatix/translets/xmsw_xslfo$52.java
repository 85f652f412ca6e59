/*
 * Predicate test that passes a node when its type-18 attribute equals the style field and its
 * type-19 attribute equals the listLevel field.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$52
  implements CurrentNodeListFilter
{
  /**
   * Both fields are read on each call to test and must be assigned first; listLevel is checked
   * only if style matched.
   */
  public Object listLevel;
  public Object style;
  
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xslfo)translet)._dom;
    return (BasisLibrary.compare(dom.getTypedAxisIterator(2, 18).setStartNode(node), this.style, 0, dom)) && (BasisLibrary.compare(dom.getTypedAxisIterator(2, 19).setStartNode(node), this.listLevel, 0, dom));
  }
}
