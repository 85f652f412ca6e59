/*
 * Keeps a node when two numbers read from it equal leftEdge and rightEdge and a third lookup
 * equals "true".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html$56 implements CurrentNodeListFilter {

  /**
   * Both edges go through numberF on each call, so a NaN edge never matches, because NaN == NaN is
   * false.
   */
  public Object leftEdge;
  public Object rightEdge;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parentIterator) {
    final xmsw_html htmlTranslet = (xmsw_html)translet;
    DOM dom = htmlTranslet._dom;
    // Both edge attributes must match numerically and the flag attribute must be "true"
    int leftNode = dom.getTypedAxisIterator(2, 71).setStartNode(node).next();
    if (BasisLibrary.stringToReal((leftNode >= 0) ? dom.getStringValueX(leftNode) : "") == BasisLibrary.numberF(leftEdge, dom)) {
      // Reached only after the left edge matched, so nodes already rejected skip this second
      // lookup.
      int rightNode = dom.getTypedAxisIterator(2, 145).setStartNode(node).next();
      return ((BasisLibrary.stringToReal((rightNode >= 0) ? dom.getStringValueX(rightNode) : "")) == (BasisLibrary.numberF(rightEdge, dom))) && (BasisLibrary.compare(dom.getTypedAxisIterator(2, 180).setStartNode(node), "true", 0, dom));
    }
    return false;
  }
}
