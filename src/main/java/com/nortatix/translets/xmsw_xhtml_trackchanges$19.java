/*
 * Accepts a node whose name from getNodeNameX matches attribute; compare picks the XPath
 * comparison that suits the Object's runtime type.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$19 implements CurrentNodeListFilter {
	/**
	 * Read on each test call, so updating it between nodes changes which names are accepted.
	 */
	public Object attribute;
	
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		return( BasisLibrary.compare(dom.getNodeNameX(current), attribute, 0, dom) );
	}
}
