/*
 * Keeps only nodes that have no child of DTM type 97.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter passing nodes that have no child of the given type.
 */
public class xmsw_xslfo_trackchanges$96 implements CurrentNodeListFilter {
  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // next() returns a negative value when the typed child iterator is empty. Any child of that
    // type makes the test false, and a node with no children at all always passes.
    return (dom.getTypedAxisIterator(Axis.CHILD, 97).setStartNode(node).next() < 0);
  }
}
