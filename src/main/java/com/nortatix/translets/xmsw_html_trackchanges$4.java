/*
 * Accepts a node when its axis-2 nodes of type 77 compare under operator 0 with the axis-2 nodes
 * of type 99 reached from parent.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$4 implements CurrentNodeListFilter {
	public final boolean test(
		int current,
		int position,
		int last,
		int parent,
		AbstractTranslet translet,
		DTMAxisIterator iterator)
	{
		final xmsw_html_trackchanges document = (xmsw_html_trackchanges) translet;
		final DOM dom = document._dom;
	
	 	// Both sides are node sets, so an empty result on either side makes the test return false.
	 	return BasisLibrary.compare(
	 		dom.getTypedAxisIterator(2, 77).setStartNode(current),
	 		dom.orderNodes(
	 			new StepIterator(
	 				new SingletonIterator(parent),
	 				dom.getTypedAxisIterator(2, 99)),
	 			current).setStartNode(current),
	 		0,
	 		dom);
	}
	
}
