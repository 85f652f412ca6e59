/*
 * Filters a node list by position: a node passes when its 1-based position equals the value held
 * in row.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html$55 implements CurrentNodeListFilter {

  public Object row;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parentIterator) {
    final xmsw_html htmlTranslet = (xmsw_html)translet;
    DOM dom = htmlTranslet._dom;
    // Position is boxed so compare can apply XPath equality (operator 0) against whatever type row
    // holds; row is read on every call.
    return (BasisLibrary.compare(new java.lang.Integer(position), row, 0, dom));
  }
}
