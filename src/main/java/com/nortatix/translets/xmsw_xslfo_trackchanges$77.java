/*
 * Passes only the first node of the filtered node list, the position() = 1 test.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter for XSLT predicate [position()=1].
 */
public class xmsw_xslfo_trackchanges$77 implements CurrentNodeListFilter {
  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // Positions are counted from 1, so only iteratorPosition 1 returns true; positions 2, 3 and on
    // all return false.
    return iteratorPosition == 1;
  }
}
