/*
 * Accepts a node when its (2, 26) typed-axis nodes compare under code 0 with the (2, 27) nodes
 * reached from each node of outsideTableCandidate.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class OutsideTableFilter implements CurrentNodeListFilter
{
	/**
	 * Source of the step walk, cloned per call rather than walked directly.
	 */
	public DTMAxisIterator outsideTableCandidate;
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DynamicDataTranslet dynamicDataTranslet = (DynamicDataTranslet) translet;
		DOM dom = dynamicDataTranslet._dom;
		// A StepIterator runs the (2, 27) step from every candidate node, and orderNodes returns
		// the results in document order.
		return BasisLibrary.compare(dom.getTypedAxisIterator(2, 26).setStartNode(node), dom.orderNodes(new StepIterator(outsideTableCandidate.cloneIterator(), dom.getTypedAxisIterator(2, 27)), node).setStartNode(node), 0, dom);
	}
}
