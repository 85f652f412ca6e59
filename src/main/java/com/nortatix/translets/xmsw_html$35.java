/*
 * Keeps a node whose first type-104 value, read as a number, lies in the half-open range from
 * `start` up to but not including `stop`.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

// Inner class used by xmsw_html
public class xmsw_html$35 implements CurrentNodeListFilter {
  /**
   * The lower bound, converted with `numberF` against `dom` on every call.
   */
  public Object start;

  /**
   * The upper bound, parsed with `stringToReal`.
   */
  public String stop;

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
	DTMAxisIterator iter = dom.getTypedAxisIterator(2, 104);
	iter.setStartNode(startNode);
	final int child = iter.next();
	final String string1 = (child >= 0) ? dom.getStringValueX(child) : "";
	// Fails fast on the lower bound. A missing node gives an empty string, which becomes NaN and
	// makes both comparisons false.
	if (BasisLibrary.stringToReal(string1) >= BasisLibrary
  	.numberF(start, dom)) {
	// A fresh iterator is built to reread the same first node for the upper-bound test.
	startNode = node;
	iter = dom.getTypedAxisIterator(2, 104);
	iter.setStartNode(startNode);
	final int child2 = iter.next();
	final String string2 = (child2 >= 0) ? dom.getStringValueX(child2) : ""
  	;
	// The upper bound is exclusive. With `start` 2 and `stop` "5", the value 4 passes but 5 fails.
	return (BasisLibrary.stringToReal(string2) < BasisLibrary
  	.stringToReal(stop));
	}
	// Reached when the value is below `start` or is NaN.
	return false;
  }
}
