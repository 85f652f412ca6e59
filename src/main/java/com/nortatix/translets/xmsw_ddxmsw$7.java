/*
 * Passes a node when one of its type-26 attributes has the same value as a type-27 attribute found
 * under the fixed node thisParagraph. The path is a SingletonIterator on thisParagraph, stepped
 * through axis-4 type-22 nodes to their type-27 attributes and ordered.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$7 implements CurrentNodeListFilter
{
	/**
	 * Node handle where the compared path starts; it is the same for every call, unlike the tested
	 * node.
	 */
	public int thisParagraph;

	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;

		DTMAxisIterator iter1 =  dom.getTypedAxisIterator(2, 26);
		iter1.setStartNode(node);

		// steps from thisParagraph through its matching descendants to their attributes
		DTMAxisIterator iter2 = new SingletonIterator(thisParagraph);

		DTMAxisIterator iterCopy = dom.getTypedAxisIterator(4, 22);
		iterCopy = new StepIterator(iterCopy, dom.getTypedAxisIterator(2, 27));
		iterCopy = dom.orderNodes(iterCopy, node);

		// The singleton supplies the start for the inner step, so the result depends on
		// thisParagraph and not on the tested node.
		iter2 = new StepIterator(iter2, iterCopy);

		iter2 = dom.orderNodes(iter2, node);
		iter2.setStartNode(node);

		// False when the tested node has no type-26 attribute or the path yields nothing.
		return BasisLibrary.compare(iter1, iter2, 0, dom);
	}
}
