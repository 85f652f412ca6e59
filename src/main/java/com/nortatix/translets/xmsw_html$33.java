/*
 * Keeps a node when the first node from its typed axis iterator (axis code 2, type code 55) has a
 * numeric value equal to the `columnIndex` field.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

// Inner class used by xmsw_html
public class xmsw_html$33 implements CurrentNodeListFilter {
  /**
   * The target number compared with `==`. Nothing in this class assigns it, so it must be set
   * before `test` is called.
   */
  public double columnIndex;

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
	// When the iterator yields no node, `child` is negative and the string is empty.
	final String string1 = (child >= 0) ? dom.getStringValueX(child) : "";
	// An empty or non-numeric string becomes NaN, which equals nothing, so the node fails. For
	// example, a value of "3" with `columnIndex` 3.0 passes.
	return BasisLibrary.stringToReal(string1) == columnIndex;
  }
}
