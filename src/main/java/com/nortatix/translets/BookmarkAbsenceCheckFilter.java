/*
 * Accepts a node only if it has no (0, 31) typed-axis node and its (2, 26) nodes fail a code-0
 * comparison with a node-set derived from the same node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class BookmarkAbsenceCheckFilter implements CurrentNodeListFilter
{
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DynamicDataTranslet dynamicDataTranslet = (DynamicDataTranslet) translet;
		DOM dom = dynamicDataTranslet._dom;
		// When a walk is empty, next() returns a negative end marker, and && skips the comparison
		// whenever a (0, 31) node exists. The right-hand set steps through (0, 25), (4, 22) and
		// (2, 27) from the node and is put in document order.
		return (dom.getTypedAxisIterator(0, 31).setStartNode(node).next() < 0) && !BasisLibrary.compare(dom.getTypedAxisIterator(2, 26).setStartNode(node), dom.orderNodes(new StepIterator(new StepIterator(dom.getTypedAxisIterator(0, 25), dom.getTypedAxisIterator(4, 22)), dom.getTypedAxisIterator(2, 27)), node).setStartNode(node), 0, dom);
	}
}
