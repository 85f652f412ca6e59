/*
 * Keeps a node when none of its type-167 children carries a type-168 attribute, or when at least
 * one such attribute is exactly 'false'.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter passing nodes whose child's attribute is missing or equals 'false'.
 */
public class xmsw_xslfo_trackchanges$94 implements CurrentNodeListFilter {
  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // The first StepIterator is used up by next(), so a second one is built for the comparison. A
    // single such attribute holding 'true' or 'False' rejects the node, because the string match
    // is case-sensitive.
    return (new StepIterator(dom.getTypedAxisIterator(Axis.CHILD, 167), dom.getTypedAxisIterator(Axis.ATTRIBUTE, 168)).setStartNode(node).next() < 0 || (BasisLibrary.compare((new StepIterator(dom.getTypedAxisIterator(Axis.CHILD, 167), dom.getTypedAxisIterator(Axis.ATTRIBUTE, 168))).setStartNode(node), "false", 0, dom)));
  }
}
