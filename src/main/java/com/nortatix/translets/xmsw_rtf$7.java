/*
 * Accepts a node when a typed node set started at it matches nodes reached from the context node,
 * and a second typed node set matches the string value of listLevel.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$7 implements CurrentNodeListFilter {
	
	/**
	 * This DOM is read only through getStringValue, so only its text content reaches the
	 * comparison.
	 */
	public DOM listLevel;
	
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
		xmsw_rtf rtfTranslet = (xmsw_rtf)translet;
		DOM dom = rtfTranslet._dom;
		// The context node current is wrapped in a SingletonIterator so the typed step starts
		// there rather than at node; the step's result goes through orderNodes before it is
		// compared.
		return BasisLibrary.compare(dom.getTypedAxisIterator(2, 29).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 35)), node).setStartNode(node), 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 30).setStartNode(node), this.listLevel.getStringValue(), 0, dom);
	}
}
