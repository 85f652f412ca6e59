/*
 * Passes a node when its attribute named keyAttributeName, picked through a
 * CurrentNodeListIterator with the $9 name filter, equals some node in constantValueName. Both
 * fields are read on every call and have to be set before the owning iterator runs.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$8 implements CurrentNodeListFilter
{

	public Object keyAttributeName;
	public DTMAxisIterator constantValueName;
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;

		// attributes of the node whose name equals keyAttributeName
		DTMAxisIterator axisIterator = dom.getAxisIterator(2);
		CurrentNodeListFilter filter = new xmsw_ddxmsw$9();
				((xmsw_ddxmsw$9)filter).keyAttributeName = keyAttributeName;

		axisIterator = new CurrentNodeListIterator(axisIterator, filter, current, (xmsw_ddxmsw)translet);
		axisIterator.setStartNode(node);

		// The clone keeps the shared constantValueName iterator unconsumed. An empty side, such as
		// a missing attribute, yields false.
		boolean result =  BasisLibrary.compare(axisIterator, constantValueName.cloneIterator(), 0, dom);

		return result;

	}

}
