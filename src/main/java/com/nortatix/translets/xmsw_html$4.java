/*
 * Keeps a node when its node set for axis code 2 and type code 20 compares, under operator code 0,
 * against the `style` field.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

// Inner class used by xmsw_html
public class xmsw_html$4 implements CurrentNodeListFilter {
  /**
   * The right-hand operand, an untyped `Object` that must be set before `test` runs.
   */
  public Object style;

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
  	// The iterator is restarted at `node` on each call, so each node is tested against its own
  	// set.
  	return BasisLibrary
  	.compare(dom.getTypedAxisIterator(2, 20).setStartNode(node),
  	style, 0, dom);
  }
}
