/*
 * Accepts a node whose getNodeNameX name matches attribute; compare applies XPath rules for
 * whatever type the Object holds, for example a string or a number.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$13 implements CurrentNodeListFilter {
	/**
	 * Read fresh on every test call, so changing it between nodes changes which names pass.
	 */
	public Object attribute;
	
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		return( BasisLibrary.compare(dom.getNodeNameX(current), attribute, 0, dom) );
	}
}
