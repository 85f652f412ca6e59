/*
 * Passes a node when its attribute named keyAttributeName, picked by the $37 name filter, has the
 * same value as a type-18 attribute of some bookmarkBegin node. Both fields are read on every call
 * and have to be set before the iterator that uses this filter runs.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$36 implements CurrentNodeListFilter
{

	public Object keyAttributeName;
	public DTMAxisIterator bookmarkBegin;


	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;

		// attributes of the node whose name equals keyAttributeName
		DTMAxisIterator axisIterator = dom.getAxisIterator(2);
		CurrentNodeListFilter filter = new xmsw_ddxmsw$37();
			((xmsw_ddxmsw$37)filter).keyAttributeName = keyAttributeName;

		axisIterator = new CurrentNodeListIterator(axisIterator, filter, current, (xmsw_ddxmsw)translet);
		axisIterator.setStartNode(node);

		// Cloned so each call steps over the full bookmarkBegin set rather than whatever a
		// previous call left of it.
		DTMAxisIterator secondArgument = bookmarkBegin.cloneIterator();
		secondArgument = new StepIterator(secondArgument, dom.getTypedAxisIterator(2, 18));
		secondArgument = dom.orderNodes(secondArgument, node);
		secondArgument.setStartNode(node);

		// False when either side is empty, for example when the node has no attribute with that
		// name.
		boolean result =  BasisLibrary.compare(axisIterator, secondArgument, 0, dom);

		return result;
	}
}
