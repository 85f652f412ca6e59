/*
 * Passes a node when its axis-3 type-28 nodes carry no type-29 attribute at all, or when at least
 * one such attribute equals "false". A node whose attributes exist but none equals "false" is
 * rejected.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$39 implements CurrentNodeListFilter
{

	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;

		DTMAxisIterator selectedNodes = new StepIterator(dom.getTypedAxisIterator(3, 28),
										dom.getTypedAxisIterator(2, 29));
		selectedNodes.setStartNode(node);
		boolean noAttribute = selectedNodes.next() < 0;
		if (noAttribute)
		{
			return true;
		}
		// Rebuilt because the probe above already took the first node with next(); comparing that
		// advanced iterator could miss the first value.
		selectedNodes = new StepIterator(dom.getTypedAxisIterator(3, 28),
										dom.getTypedAxisIterator(2, 29));
		selectedNodes.setStartNode(node);
		boolean equalsFalse = BasisLibrary.compare(selectedNodes, "false", 0, dom);
		return equalsFalse;
	}
}
