/*
 * Decides whether a node passes a filter by comparing two node sets. The first is the tested
 * node's set for axis code 2 and type code 77. The second is built by stepping from the context
 * node `current` through type code 101.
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
public class xmsw_html$32 implements CurrentNodeListFilter {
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
  	// This differs from the type-100 variant only in the type code on the right-hand step.
  	// `position`, `last` and `iterator` are not read, so the result depends on `node` and
  	// `current` alone.
  	return BasisLibrary
  	.compare(dom.getTypedAxisIterator(2, 77).setStartNode(node),
  	dom.orderNodes(new StepIterator(
  	new SingletonIterator(current), dom.getTypedAxisIterator(2,
  	101)
  	), node).setStartNode(node), 0, dom);
  }
}
