/*
 * Keeps the node whose 1-based position equals cellIndex, so at most one node in each pass over a
 * list gets through.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html$58 implements CurrentNodeListFilter {

  /**
   * Must be set before filtering; zero or a negative value matches no node, because positions
   * start at 1.
   */
  public int cellIndex;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parentIterator) {
    final xmsw_html htmlTranslet = (xmsw_html)translet;
    DOM dom = htmlTranslet._dom;
    return (position == cellIndex);
  }
}
