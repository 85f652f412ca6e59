/*
 * Predicate filter comparing a node's axis-2, type-77 nodes with the type-64 nodes reached from
 * the current context node along that axis.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$63
  implements CurrentNodeListFilter
{
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xhtml)translet)._dom;
    // The right-hand set is built fresh on every call and sorted by orderNodes, so earlier tests
    // leave no iterator state behind.
    return BasisLibrary.compare(dom.getTypedAxisIterator(2, 77).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 64)), node).setStartNode(node), 0, dom);
  }
}
