/*
 * Keeps a node whose string value equals the string value of some node in leftEdge, a node set the
 * caller assigns beforehand.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter comparing the node with the nodes of leftEdge.
 */
public class xmsw_xslfo_trackchanges$88 implements CurrentNodeListFilter {
  public DTMAxisIterator leftEdge;

  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // leftEdge is cloned so the comparison walks its own copy and leaves the shared iterator for
    // later calls. An empty leftEdge makes every node fail.
    return (BasisLibrary.compare(node, leftEdge.cloneIterator(), 0, dom));
  }
}
