/*
 * Keeps a node whose string value equals the string value of at least one node in rightEdge, which
 * the caller sets first.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter comparing the node with the nodes of rightEdge.
 */
public class xmsw_xslfo_trackchanges$89 implements CurrentNodeListFilter {
  public DTMAxisIterator rightEdge;

  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // The comparison runs over a clone so that the shared rightEdge iterator is not moved between
    // calls. If rightEdge holds no nodes, no node passes.
    return (BasisLibrary.compare(node, rightEdge.cloneIterator(), 0, dom));
  }
}
