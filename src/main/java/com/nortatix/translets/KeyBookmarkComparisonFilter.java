/*
 * Accepts a node when those of its axis-2 nodes that KeyNodeNameFilter matches against
 * keyAttributeName compare under code 0 with the node-set in bookmarkBeginKey.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class KeyBookmarkComparisonFilter implements CurrentNodeListFilter
{
	/**
	 * Copied into a fresh KeyNodeNameFilter on every call.
	 */
	public Object keyAttributeName;
	/**
	 * Cloned per call instead of being walked directly.
	 */
	public DTMAxisIterator bookmarkBeginKey;
	
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DynamicDataTranslet dynamicDataTranslet = (DynamicDataTranslet) translet;
		DOM dom = dynamicDataTranslet._dom;
		KeyNodeNameFilter nameFilter = new KeyNodeNameFilter();
		nameFilter.keyAttributeName = keyAttributeName;
		// current is passed through so the nested name filter shares this filter's current node.
		return BasisLibrary.compare(new CurrentNodeListIterator(dom.getAxisIterator(2), nameFilter, current, dynamicDataTranslet).setStartNode(node), bookmarkBeginKey.cloneIterator(), 0, dom);
	}
}
