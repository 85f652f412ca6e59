/*
 * Keeps a node when its node set for axis code 2 and type code 55 compares, under operator code 0,
 * against the `columnIndex` field.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

// Inner class used by xmsw_html
public class xmsw_html$34 implements CurrentNodeListFilter {
  /**
   * Held as an untyped `Object` and passed unchanged to `BasisLibrary.compare`. It is never
   * assigned here.
   */
  public Object columnIndex;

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
	int startNode = node;
	DTMAxisIterator iter = dom.getTypedAxisIterator(2, 55);
	iter.setStartNode(startNode);
	// The whole iterator is compared, not just its first node.
	return BasisLibrary
  	.compare(iter, columnIndex, 0, dom);
  }
}
