/*
 * Predicate filter that passes a node only if its type-20 nodes match type-26 nodes reached from
 * current, and its type-21 nodes match listLevel's string value.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$9
  implements CurrentNodeListFilter
{
  /**
   * Its string value is read on each test, so it must be assigned before filtering.
   */
  public DOM listLevel;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xhtml)translet)._dom;
    // && short-circuits, so the listLevel compare runs only when the first compare succeeds.
    return (BasisLibrary.compare(dom.getTypedAxisIterator(2, 20).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 26)), node).setStartNode(node), 0, dom)) && (BasisLibrary.compare(dom.getTypedAxisIterator(2, 21).setStartNode(node), this.listLevel.getStringValue(), 0, dom));
  }
}
