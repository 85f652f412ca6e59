/*
 * Keeps a node when XPath equality holds between it and the node set in leftEdge, that is, when
 * its string value matches some member's.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html$59 implements CurrentNodeListFilter {

  public DTMAxisIterator leftEdge;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parentIterator) {
    final xmsw_html htmlTranslet = (xmsw_html)translet;
    DOM dom = htmlTranslet._dom;
    // Cloning lets every call walk the set from its start without advancing the shared leftEdge.
    return (BasisLibrary.compare(node, leftEdge.cloneIterator(), 0, dom));
  }
}
