/*
 * Keeps a node when its type-87 attribute equals the string value of some node in fieldValue, a
 * node set assigned by the caller.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter comparing an attribute of the node with fieldValue.
 */
public class xmsw_xslfo_trackchanges$92 implements CurrentNodeListFilter {
  public DTMAxisIterator fieldValue;

  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // fieldValue is cloned so each call walks its own copy. A node without the attribute, or an
    // empty fieldValue, leaves one side empty, and the equality then fails.
    return (BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 87).setStartNode(node), fieldValue.cloneIterator(), 0, dom));
  }
}
