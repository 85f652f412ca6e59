/*
 * Keeps a node when its type-20 attribute has the same string value as the type-20 attribute of
 * the current node, nodeTemp.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter comparing an attribute of the node with the same attribute of the current node.
 */
public class xmsw_xslfo_trackchanges$80 implements CurrentNodeListFilter {
  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // The StepIterator walks from nodeTemp to its type-20 attribute, and orderNodes sorts that
    // into document order. Equality between the two node sets holds when any pair of string values
    // match, so a node or current node lacking the attribute never passes.
    return (BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 20).setStartNode(node),
                dom.orderNodes(new StepIterator(new SingletonIterator(nodeTemp), dom.getTypedAxisIterator(Axis.ATTRIBUTE, 20)), node).setStartNode(node), 0, dom));
  }
}
