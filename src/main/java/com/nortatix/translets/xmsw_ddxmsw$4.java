/*
 * Passes a node when its attribute named keyAttributeName, picked through a
 * CurrentNodeListIterator with the $5 name filter, has the same value as some node in the name
 * iterator. Both fields are read on every call and have to be assigned first.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$4 implements CurrentNodeListFilter
{

	public Object keyAttributeName;
	public DTMAxisIterator name;
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;

		// attributes of the node whose name equals keyAttributeName
		DTMAxisIterator axisIterator = dom.getAxisIterator(2);
		CurrentNodeListFilter filter = new xmsw_ddxmsw$5();
		((xmsw_ddxmsw$5)filter).keyAttributeName = keyAttributeName;

		axisIterator = new CurrentNodeListIterator(axisIterator, filter, current, (xmsw_ddxmsw)translet);
		axisIterator.setStartNode(node);


		// Cloned so the shared name iterator is not advanced by this comparison and serves every
		// tested node from its start.
		DTMAxisIterator secondArgument = name.cloneIterator();

		boolean result = BasisLibrary.compare(axisIterator, secondArgument, 0, dom);

		return result;

	}

}
