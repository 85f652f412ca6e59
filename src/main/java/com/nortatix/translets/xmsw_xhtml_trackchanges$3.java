/*
 * Numeric range predicate for a node filter. A candidate node passes when the number parsed from
 * its type-104 attribute is at least start and below stop, so the lower bound is inclusive and the
 * upper bound is exclusive.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Sharable inner class that filters nodes for instances of xmsw_xhtml_trackchanges.
 *
 */
public class xmsw_xhtml_trackchanges$3 implements CurrentNodeListFilter {
  /**
   * Lower bound, converted with numberF on every test call so any XPath value type can be
   * supplied.
   */
  public Object start;

  public String stop;
  
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) 
  {
    final DOM dom = ((xmsw_xhtml_trackchanges)translet)._dom;
    
    // A missing attribute reads as "", which stringToReal turns into NaN, so both comparisons
    // fail. For example, with start 2 and stop "5", the values "2" and "4.5" pass and "5" fails.
    return BasisLibrary.stringToReal(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 104).setStartNode(node).next()>=0?dom.getStringValueX(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 104).setStartNode(node).next()):"")            >=          BasisLibrary.numberF(start, dom)
        &&       BasisLibrary.stringToReal(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 104).setStartNode(node).next()>=0?dom.getStringValueX(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 104).setStartNode(node).next()):"")            <          BasisLibrary.stringToReal(stop);
  }
}
