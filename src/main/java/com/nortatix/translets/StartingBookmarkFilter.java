/*
 * Accepts a node when its (2, 27) typed-axis nodes compare under code 0 with the (2, 26) nodes
 * reached from each node of startingBookmarkBeginCandidates, the reverse of the outer-end check.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class StartingBookmarkFilter implements CurrentNodeListFilter
{
	/**
	 * Source of the step walk, cloned per call rather than walked directly.
	 */
	public DTMAxisIterator startingBookmarkBeginCandidates;
	
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DynamicDataTranslet dynamicDataTranslet = (DynamicDataTranslet) translet;
		DOM dom = dynamicDataTranslet._dom;
		// The step from each candidate uses type 26 while the node's own side uses 27.
		return BasisLibrary.compare(dom.getTypedAxisIterator(2, 27).setStartNode(node), dom.orderNodes(new StepIterator(startingBookmarkBeginCandidates.cloneIterator(), dom.getTypedAxisIterator(2, 26)), node).setStartNode(node), 0, dom);
	}
}
