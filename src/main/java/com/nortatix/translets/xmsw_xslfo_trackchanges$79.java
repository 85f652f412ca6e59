/*
 * Keeps a node when its attribute of DTM type 38 has a string value equal to the string value of
 * the tree held in idRef.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter comparing an attribute of the node with the string value of idRef.
 */
public class xmsw_xslfo_trackchanges$79 implements CurrentNodeListFilter {
  /**
   * The caller must set idRef before test runs, or reading its string value fails.
   */
  public DOM idRef;

  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // Compares a node set with a string using comparison code 0, equality. It is true only if the
    // attribute exists and matches, because a node without it yields an empty set.
    return (BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 38).setStartNode(node),
                idRef.getStringValue(), 0, dom));
  }
}
