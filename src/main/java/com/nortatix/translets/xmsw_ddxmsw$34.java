/*
 * Rejects a node if any axis-4 type-22 node reached from its axis-12 type-30 nodes passes the $35
 * check against bookmarkBegin. Otherwise it compares the type-27 attributes of the node's own
 * axis-4 type-22 nodes with the type-26 attributes of bookmarkBegin. The node passes only when
 * those sets share no value.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$34 implements CurrentNodeListFilter
{

	public DTMAxisIterator bookmarkBegin;


	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;

		DTMAxisIterator sources =  dom.getTypedAxisIterator(12, 30);
		DTMAxisIterator childs = dom.getTypedAxisIterator(4, 22);

		CurrentNodeListFilter filter = new xmsw_ddxmsw$35();
		((xmsw_ddxmsw$35)filter).bookmarkBegin = bookmarkBegin;

		// Each candidate is kept only if its type-27 attribute matches a type-26 attribute of
		// bookmarkBegin; the shared iterator is handed to $35, which clones it per call.
		childs = new CurrentNodeListIterator(childs, filter, current, (xmsw_ddxmsw) translet);

		sources = new StepIterator(sources, childs);
		sources = dom.orderNodes(sources, node);
		sources.setStartNode(node);

		// passes only when no such node exists and the two attribute sets differ
		if(sources.next() >= 0)
		{
			return false;
		}

		// Reached only when next() returned a negative end marker, that is, no node passed the $35
		// check.
		DTMAxisIterator descendantParagraph = dom.getTypedAxisIterator(4, 22);
		descendantParagraph = new StepIterator(descendantParagraph, dom.getTypedAxisIterator(2, 27));
		descendantParagraph = dom.orderNodes(descendantParagraph, node);
		descendantParagraph.setStartNode(node);

		// Cloned so this comparison does not consume the shared bookmarkBegin iterator that $35
		// also reads.
		DTMAxisIterator orderingParagraph = bookmarkBegin.cloneIterator();
		orderingParagraph = new StepIterator(orderingParagraph, dom.getTypedAxisIterator(2, 26));
		orderingParagraph = dom.orderNodes(orderingParagraph, node);
		orderingParagraph.setStartNode(node);

		boolean result = BasisLibrary.compare(descendantParagraph, orderingParagraph, 0, dom);

		// The negation makes an empty set on either side pass, because equality on an empty node
		// set is false.
		return !result;
	}
}
