/*
 * Accepts a node when its (2, 26) nodes compare under code 0 with either of two derived node-sets.
 * The first is walked from thisRow and the second from the node itself, and the second is built
 * only when the first test fails.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class ThisRowComparisonFilter implements CurrentNodeListFilter
{
	/**
	 * Node handle that a SingletonIterator wraps as the source of the first path.
	 */
	public int thisRow;
	
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DynamicDataTranslet dynamicDataTranslet = (DynamicDataTranslet) translet;
		DOM dom = dynamicDataTranslet._dom;
		// Path one steps (7, 30), then axis 4, then (3, 22), then (2, 27). Path two steps (0, 23),
		// then only the first two (7, 25) nodes kept by ThisRowNodeTypeFilter, then axis 4, (3,
		// 22) and (2, 27). Each path is put in document order before the comparison.
		return BasisLibrary.compare(dom.getTypedAxisIterator(2, 26).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(thisRow), new StepIterator(new StepIterator(new StepIterator(dom.getTypedAxisIterator(7, 30), dom.getAxisIterator(4)), dom.getTypedAxisIterator(3, 22)), dom.getTypedAxisIterator(2, 27))), node).setStartNode(node), 0, dom) || BasisLibrary.compare(dom.getTypedAxisIterator(2, 26).setStartNode(node), dom.orderNodes(new StepIterator(new StepIterator(new StepIterator(new StepIterator(dom.getTypedAxisIterator(0, 23), new CurrentNodeListIterator(dom.getTypedAxisIterator(7, 25), new ThisRowNodeTypeFilter(), current, dynamicDataTranslet)), dom.getAxisIterator(4)), dom.getTypedAxisIterator(3, 22)), dom.getTypedAxisIterator(2, 27)), node).setStartNode(node), 0, dom);
	}
}
