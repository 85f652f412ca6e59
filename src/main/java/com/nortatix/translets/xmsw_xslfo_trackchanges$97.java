/*
 * Drops any node whose name is exactly 'id' and keeps all others.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter for XSLT predicate [name()!='id'].
 */
public class xmsw_xslfo_trackchanges$97 implements CurrentNodeListFilter {
  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // String.equals is exact and case-sensitive, so names such as 'ID' or 'ids' pass; only the
    // plain string 'id' is rejected.
    return ((dom.getNodeNameX(node).equals("id")) != true);
  }
}
