/*
 * Keeps a node when its axis 2, type 77 lookup equals, as node sets, the type 64 lookup made from
 * the current context node instead of the tested node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html$63 implements CurrentNodeListFilter {

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parentIterator) {
    final xmsw_html htmlTranslet = (xmsw_html)translet;
    DOM dom = htmlTranslet._dom;
    // Set equality passes on any pair of matching string values; the right side is rebuilt on each
    // call, so nothing carries over between nodes.
    return (BasisLibrary.compare((dom.getTypedAxisIterator(2, 77).setStartNode(node)), (dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 64)), node).setStartNode(node)), 0, dom));
  }
}
