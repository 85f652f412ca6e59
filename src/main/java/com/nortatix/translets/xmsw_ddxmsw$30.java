/*
 * Passes a node when its attribute named keyAttributeName has the same value as some node in
 * bookmarkBeginKey. The attribute is picked by wrapping the attribute axis in a
 * CurrentNodeListIterator driven by the $31 name filter. Both fields are read on every call and
 * have to be set before the owning iterator runs.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$30 implements CurrentNodeListFilter
{

	public DTMAxisIterator bookmarkBeginKey;
	public Object keyAttributeName;


	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;

		// attributes of the node whose name equals keyAttributeName
		DTMAxisIterator axisIterator = dom.getAxisIterator(2);
		CurrentNodeListFilter filter = new xmsw_ddxmsw$31();
		((xmsw_ddxmsw$31)filter).keyAttributeName = keyAttributeName;

		axisIterator = new CurrentNodeListIterator(axisIterator, filter, current, (xmsw_ddxmsw)translet);
		axisIterator.setStartNode(node);

		// bookmarkBeginKey is cloned so each call walks a fresh copy; comparing the shared
		// iterator itself would leave it advanced for the next node tested.
		boolean result = BasisLibrary.compare(axisIterator, bookmarkBeginKey.cloneIterator(), 0, dom);

		return result;

	}

}
