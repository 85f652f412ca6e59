/*
 * Predicate test that keeps a node whose type-40 attribute has the same string value as some
 * type-112 attribute reached from the current() node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$47
  implements CurrentNodeListFilter
{
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xslfo)translet)._dom;
    // The right-hand set is built from a singleton of current and put in document order by
    // orderNodes; one matching pair of values is enough.
    return BasisLibrary.compare(dom.getTypedAxisIterator(2, 40).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 112)), node).setStartNode(node), 0, dom);
  }
}
