/*
 * Keeps the current node when the node set from axis 2, type 20, starting at it compares with
 * style under operator 0.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$36 implements CurrentNodeListFilter {
	public Object style;
	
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
	
		// If style is a string and the iterator finds no node, compare finds no pair and the node
		// is dropped.
		return BasisLibrary.compare(
			dom.getTypedAxisIterator(2, 20).setStartNode(current),
			style,
			0,
			dom);
	}
	
}
