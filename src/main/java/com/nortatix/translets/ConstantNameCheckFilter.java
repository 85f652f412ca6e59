/*
 * Accepts a node when those of its axis-2 nodes picked out by a NodeNameCheckFilter for
 * keyAttributeName compare under code 0 with the node-set held in constantValueName.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class ConstantNameCheckFilter implements CurrentNodeListFilter
{
	/**
	 * Handed to a new NodeNameCheckFilter on every call.
	 */
	public Object keyAttributeName;
	/**
	 * Cloned on each call instead of being walked directly.
	 */
	public DTMAxisIterator constantValueName;
	
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DynamicDataTranslet dynamicDataTranslet = (DynamicDataTranslet) translet;
		DOM dom = dynamicDataTranslet._dom;
		NodeNameCheckFilter nameFilter = new NodeNameCheckFilter();
		nameFilter.keyAttributeName = keyAttributeName;
		// current is forwarded so the inner filter sees the same current node as this one.
		return BasisLibrary.compare(new CurrentNodeListIterator(dom.getAxisIterator(2), nameFilter, current, dynamicDataTranslet).setStartNode(node), constantValueName.cloneIterator(), 0, dom);
	}
}
