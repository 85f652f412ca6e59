/*
 * Rejects nodes named exactly indentLeft or indentFirst and keeps every other node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$50 implements CurrentNodeListFilter {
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

 		// equals is exact and case-sensitive, so "indentleft" or a prefixed name such as
 		// "x:indentLeft" still passes.
 		return	!dom.getNodeNameX(current).equals("indentLeft") &&
	 			!dom.getNodeNameX(current).equals("indentFirst");
	 			
	}
	
}
