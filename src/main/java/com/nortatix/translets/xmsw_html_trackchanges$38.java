/*
 * Accepts the current node only when two comparisons under operator 0 both hold: its axis-2
 * type-20 nodes against type-26 nodes stepped from parent, then its type-21 nodes against
 * listLevel's string value.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$38 implements CurrentNodeListFilter {
	/**
	 * Must be set before test runs; only its string value is used.
	 */
	public DOM listLevel;
	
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
	
	 	// The && short-circuits, so listLevel is read only when the first comparison succeeds, and
	 	// a null listLevel fails only in that case.
	 	return BasisLibrary.compare(
			dom.getTypedAxisIterator(2, 20).setStartNode(current),
	 		dom.orderNodes(
	 			new StepIterator(
	 				new SingletonIterator(parent),
				dom.getTypedAxisIterator(2, 26)),
				current).setStartNode(current),
	 		0,
	 		dom) && BasisLibrary.compare(
			dom.getTypedAxisIterator(2, 21).setStartNode(current),
			listLevel.getStringValue(),
			0,
			dom);
	}
	
}
