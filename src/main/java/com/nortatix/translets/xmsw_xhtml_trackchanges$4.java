/*
 * Predicate keeping nodes whose type-55 attribute, read as a number, is greater than the number
 * read from the node that a clone of firstRow yields.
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
public class xmsw_xhtml_trackchanges$4 implements CurrentNodeListFilter {
  /**
   * Shared iterator that test reads only through cloneIterator, so this iterator itself is not
   * advanced by the filter.
   */
  public DTMAxisIterator firstRow;
  
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) 
  {
    final DOM dom = ((xmsw_xhtml_trackchanges)translet)._dom;
    
    // For example, an attribute of "3" against "2" passes. An empty firstRow or a missing
    // attribute gives "", which becomes NaN and fails.
    return BasisLibrary.stringToReal(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 55).setStartNode(node).next()>=0?dom.getStringValueX(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 55).setStartNode(node).next()):"")>BasisLibrary.stringToReal(firstRow.cloneIterator().next()>=0?dom.getStringValueX(firstRow.cloneIterator().next()):"");
  }
}
