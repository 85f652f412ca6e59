/*
 * Keeps nodes whose node name equals attribute.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Sharable inner class that filters nodes for instances of xmsw_xhtml_trackchanges.
 *
 */
public class xmsw_xhtml_trackchanges$38 implements CurrentNodeListFilter {
  public Object attribute;
  
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) 
  {
    final DOM dom = ((xmsw_xhtml_trackchanges)translet)._dom;
    
    // Operator 0 requests equality, and compare picks the XPath = rule that fits the runtime type
    // of attribute against the name string.
    return            BasisLibrary.compare(dom.getNodeNameX(node)               ,           attribute, 0, dom);
  }
}
