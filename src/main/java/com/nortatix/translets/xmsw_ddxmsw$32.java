/*
 * Keeps a node when one of its type-26 attributes equals a type-27 attribute of one chosen row
 * candidate. The candidate is picked from rowBookmarkEndCandidates by position, using the $33
 * filter and the count text in numberOfSuitableRowBookmarkEndIsLessThan. It is then stepped to its
 * attributes and ordered before the two sets are compared.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$32 implements CurrentNodeListFilter
{


	public DOM numberOfSuitableRowBookmarkEndIsLessThan;
	public DTMAxisIterator rowBookmarkEndCandidates;

	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;

		DTMAxisIterator iter1 =  dom.getTypedAxisIterator(2, 26);
		iter1.setStartNode(node);

		// Cloned so every call filters its own copy, and the shared candidate iterator is not
		// consumed from one tested node to the next.
		DTMAxisIterator rowBookmarkEndCandidatesCopy = rowBookmarkEndCandidates.cloneIterator();
		// keeps only the candidate at position numberOfSuitableRowBookmarkEndIsLessThan - 1
		CurrentNodeListFilter filter = new xmsw_ddxmsw$33();
			((xmsw_ddxmsw$33)filter).numberOfSuitableRowBookmarkEndIsLessThan = numberOfSuitableRowBookmarkEndIsLessThan;

		// The true flag requests document-order positions, so the $33 position check counts from
		// the first candidate.
		rowBookmarkEndCandidatesCopy = new CurrentNodeListIterator(rowBookmarkEndCandidatesCopy, true, filter, current, translet);

		rowBookmarkEndCandidatesCopy = new StepIterator(
							rowBookmarkEndCandidatesCopy, dom.getTypedAxisIterator(2, 27));
		rowBookmarkEndCandidatesCopy = dom.orderNodes(rowBookmarkEndCandidatesCopy, node);
		rowBookmarkEndCandidatesCopy.setStartNode(node);

		// Node-set equality: true if some pair across the two sets shares a string value, and
		// false whenever either set is empty.
		boolean res = BasisLibrary.compare(iter1, rowBookmarkEndCandidatesCopy, 0, dom);

		return res;
	}
}
