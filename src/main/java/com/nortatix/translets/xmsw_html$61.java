/*
 * Keeps a node when the nodes its axis 2, type 20 lookup yields equal the node set in parent.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html$61 implements CurrentNodeListFilter {

  public DTMAxisIterator parent;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parentIterator) {
    final xmsw_html htmlTranslet = (xmsw_html)translet;
    DOM dom = htmlTranslet._dom;
    // Set-to-set equality passes if any pair of string values match; parent is cloned so each call
    // reads it from the start.
    return (BasisLibrary.compare((dom.getTypedAxisIterator(2, 20).setStartNode(node)), parent.cloneIterator(), 0, dom));
  }
}
