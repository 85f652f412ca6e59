/*
 * Keeps nodes whose type-20 attribute equals style and whose type-21 attribute equals listLevel.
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
public class xmsw_xhtml_trackchanges$47 implements CurrentNodeListFilter {
  /**
   * Matched against the node's type-20 attribute by XPath equality.
   */
  public Object style;
  /**
   * Matched against the type-21 attribute, and consulted only after style matches.
   */
  public Object listLevel;
  
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) 
  {
    final DOM dom = ((xmsw_xhtml_trackchanges)translet)._dom;
    
    // An absent attribute makes its node-set empty, which never compares equal, so the node is
    // rejected.
    return        BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 20).setStartNode(node),                                                                                     style, 0, dom)
        &&       BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 21).setStartNode(node),                                                                            listLevel, 0, dom);
  }
}
