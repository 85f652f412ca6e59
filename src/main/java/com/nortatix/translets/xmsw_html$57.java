/*
 * Keeps only the first node of the current node list: test passes when the 1-based position is 1,
 * whatever the node itself is.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html$57 implements CurrentNodeListFilter {

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parentIterator) {
    // A translet that is not an xmsw_html makes this cast throw ClassCastException.
    final xmsw_html htmlTranslet = (xmsw_html)translet;
    DOM dom = htmlTranslet._dom;
    return (position == 1);
  }
}
