/*
 * Keeps a node when its type-87 attribute has the same string value as at least one node in
 * defaultValue, which the caller sets first.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter comparing an attribute of the node with defaultValue.
 */
public class xmsw_xslfo_trackchanges$93 implements CurrentNodeListFilter {
  public DTMAxisIterator defaultValue;

  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // Cloning lets each call iterate defaultValue from the start without disturbing the shared
    // field. Either side being empty, such as a node lacking the attribute, makes the comparison
    // false.
    return (BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 87).setStartNode(node), defaultValue.cloneIterator(), 0, dom));
  }
}
