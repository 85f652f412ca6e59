/*
 * Passes only the node whose position in the filtered list equals cellIndex, which the caller sets
 * before iterating.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter for XSLT predicate [position()=$cellIndex].
 */
public class xmsw_xslfo_trackchanges$87 implements CurrentNodeListFilter {
  public int cellIndex;

  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // Positions start at 1, so a cellIndex of 3 keeps only the third node. A cellIndex of 0, which
    // is the int default, or any value below 0 matches no node.
    return ((double)iteratorPosition == cellIndex);
  }
}
