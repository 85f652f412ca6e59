/*
 * Passes a node when one of its own type-27 attributes has the same string value as a type-26
 * attribute of any node in bookmarkBegin.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$35 implements CurrentNodeListFilter
{


	public DTMAxisIterator bookmarkBegin;

	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;

		DTMAxisIterator descendantParagraph = dom.getTypedAxisIterator(2, 27);
		descendantParagraph.setStartNode(node);

		// Works on a clone because the same iterator object is shared with $34 and across calls;
		// the clone keeps the original's position untouched.
		DTMAxisIterator orderingParagraph = bookmarkBegin.cloneIterator();
		orderingParagraph = new StepIterator(orderingParagraph, dom.getTypedAxisIterator(2, 26));
		orderingParagraph = dom.orderNodes(orderingParagraph, node);
		orderingParagraph.setStartNode(node);

		// False when the node has no type-27 attribute or bookmarkBegin yields no type-26
		// attribute, since equality needs a matching pair.
		boolean result = BasisLibrary.compare(descendantParagraph, orderingParagraph, 0, dom);

		return result;
	}
}
