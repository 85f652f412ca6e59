/*
 * A node passes when its type-20 attribute matches the type-26 attribute reached from current, and
 * its type-21 attribute matches the string value of listLevel.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Sharable inner class that filters nodes for instances of xmsw_xhtml_trackchanges.
 *
 */
public class xmsw_xhtml_trackchanges$37 implements CurrentNodeListFilter {
  /**
   * Read only when the first comparison succeeds, but then dereferenced, so it has to be set
   * before filtering.
   */
  public DOM listLevel;
  
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) 
  {
    final DOM dom = ((xmsw_xhtml_trackchanges)translet)._dom;
    
    // Each node-set comparison is true only when some node's string value matches. An absent
    // attribute gives an empty set and rejects the node.
    return        BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 20).setStartNode(node),              dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(Axis.ATTRIBUTE, 26)), node).setStartNode(node), 0, dom)
        &&       BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 21).setStartNode(node),           listLevel.getStringValue(), 0, dom);
  }
}
