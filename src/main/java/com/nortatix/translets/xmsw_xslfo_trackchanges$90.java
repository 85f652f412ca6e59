/*
 * Keeps a node when the number read from its string value equals the numeric value of some node in
 * leftEdge, which the caller sets first.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter comparing leftEdge with the numeric value of the node.
 */
public class xmsw_xslfo_trackchanges$90 implements CurrentNodeListFilter {
  public DTMAxisIterator leftEdge;

  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // For example, text '3' matches a leftEdge node holding '3.0', while non-numeric text becomes
    // NaN and matches nothing. leftEdge is cloned so this call does not consume the shared
    // iterator.
    return (BasisLibrary.compare(leftEdge.cloneIterator(), BasisLibrary.stringToReal(dom.getStringValueX(node)), 0, dom));
  }
}
