package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$11 implements CurrentNodeListFilter {
	public Object attribute;
	
	/**
	 * Keeps nodes whose name, as getNodeNameX returns it, equals attribute; attribute must be
	 * assigned before the filter runs.
	 */
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		return( BasisLibrary.compare(dom.getNodeNameX(current), attribute, 0, dom) );
	}
}
