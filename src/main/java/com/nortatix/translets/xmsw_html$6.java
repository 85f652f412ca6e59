/*
 * Keeps a node when its name, as returned by getNodeNameX, equals the value in attribute under
 * XPath comparison rules.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html$6 implements CurrentNodeListFilter {

  /**
   * Read on every call, so it must hold the wanted name before filtering starts.
   */
  public Object attribute;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parentIterator) {
    final xmsw_html htmlTranslet = (xmsw_html)translet;
    DOM dom = htmlTranslet._dom;
    return (BasisLibrary.compare(dom.getNodeNameX(node), attribute, 0, dom));
  }
}
