/*
 * Keeps a node when its type-20 set compares under operator code 0 with the type-26 set reached
 * from `current`, and its type-21 set compares with the literal "0".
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
public class xmsw_html$52 implements CurrentNodeListFilter {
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
  	// The comparison against "0" is skipped by `&&` whenever the first comparison fails. A node
  	// therefore passes only if both comparisons hold.
  	return BasisLibrary
  	.compare(dom.getTypedAxisIterator(2, 20).setStartNode(node),
  	dom.orderNodes(new StepIterator(
  	new SingletonIterator(current), dom.getTypedAxisIterator(2,
  	26)
  	), node).setStartNode(node), 0, dom)
  	&& BasisLibrary
  	.compare(dom.getTypedAxisIterator(2, 21).setStartNode(node),
  	"0", 0, dom);
  }
}
