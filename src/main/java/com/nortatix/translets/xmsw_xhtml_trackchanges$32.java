/*
 * Predicate that keeps a node when its type-24 attribute equals, by XPath node-set equality, a
 * type-24 attribute set built from the current node.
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
public class xmsw_xhtml_trackchanges$32 implements CurrentNodeListFilter {
  
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) 
  {
    final DOM dom = ((xmsw_xhtml_trackchanges)translet)._dom;
    
    // The right side steps from a SingletonIterator over current to type-24 attributes, puts them
    // in document order with orderNodes, and starts the result at node. Node-set equality holds
    // only when some pair of string values match, so an empty side gives false.
    return            BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 24).setStartNode(node), 
                                           dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(Axis.ATTRIBUTE, 24)), node).setStartNode(node), 0, dom);
  }
}
