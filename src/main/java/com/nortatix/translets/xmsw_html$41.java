/*
 * Keeps a node when its type-24 node set for axis code 2 compares, under operator code 0, with the
 * type-24 set reached from the context node `current`.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

// Inner class used by xmsw_html
public class xmsw_html$41 implements CurrentNodeListFilter {
  public final boolean test(	
  	int node, 
  	int position, 
  	int last, 
  	int current,
  	AbstractTranslet translet,
  	DTMAxisIterator iterator )
  {
  	final xmsw_html translet2 = (xmsw_html)translet;
  	final DOM dom = translet2._dom;
  	// The right side steps from a singleton of `current`, is put in document order by
  	// `orderNodes`, and is restarted at `node` before the comparison reads it.
  	return BasisLibrary
  	.compare(dom.getTypedAxisIterator(2, 24).setStartNode(node),
  	dom.orderNodes(new StepIterator(
  	new SingletonIterator(current), dom.getTypedAxisIterator(2,
  	24)
  	), node).setStartNode(node), 0, dom);
  }
}
