/*
 * Keeps the current node when its axis-2 type-55 nodes compare under operator 0 with columnIndex.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$51 implements CurrentNodeListFilter {
	/**
	 * Set by the caller before filtering; its runtime type decides whether compare treats it as a
	 * string, a number or a node set.
	 */
	public Object columnIndex;
	
	public final boolean test(
		int current,
		int position,
		int last,
		int parent,
		AbstractTranslet translet,
		DTMAxisIterator iterator)
	{
		final xmsw_html_trackchanges document = (xmsw_html_trackchanges) translet;
		final DOM dom = document._dom;
	
		return BasisLibrary.compare(
			dom.getTypedAxisIterator(2, 55).setStartNode(current),
			columnIndex,
			0,
			dom);
	}
	
}
