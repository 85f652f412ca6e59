/*
 * Keeps a node when the numeric value of its first node for axis code 2 and type code 55 is
 * strictly greater than the numeric value of the first node in the shared `firstRow` set.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

// Inner class used by xmsw_html
public class xmsw_html$38 implements CurrentNodeListFilter {
  /**
   * Set outside this class before `test` runs. It is read but never advanced directly.
   */
  public DTMAxisIterator firstRow;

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
	final int child = iter.next();
	final String string1 = (child >= 0) ? dom.getStringValueX(child) : "";
	// Reading from a clone keeps `firstRow` at its own position, so every call sees the same first
	// node.
	final int child2 = firstRow.cloneIterator().next();
	// An empty side becomes NaN, which makes the comparison false. For example, "4" against "2"
	// passes.
	return (BasisLibrary.stringToReal(string1) > BasisLibrary
  	.stringToReal((child2 >= 0) ? dom.getStringValueX(child2) : ""));
  }
}
