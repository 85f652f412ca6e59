/*
 * Keeps a node when the result of its axis 2, type 20 lookup equals the value held in style.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html$9 implements CurrentNodeListFilter {

  public Object style;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parentIterator) {
    final xmsw_html htmlTranslet = (xmsw_html)translet;
    DOM dom = htmlTranslet._dom;
    // A fresh iterator is started at node for each call; with no matching node the set is empty
    // and equality with any string fails.
    return (BasisLibrary.compare((dom.getTypedAxisIterator(2, 20).setStartNode(node)), style, 0, dom));
  }
}
