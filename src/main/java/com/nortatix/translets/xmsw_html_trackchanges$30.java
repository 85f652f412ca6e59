/*
 * Keeps the current node only when its name from getNodeNameX compares under operator 0 with the
 * attribute value.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$30 implements CurrentNodeListFilter {
	/**
	 * The caller sets this before filtering, and each test call reads it again, so the latest
	 * value applies.
	 */
	public Object attribute;
	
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
	 		dom.getNodeNameX(current),
			attribute,
			0,
			dom);
	}
	
}
