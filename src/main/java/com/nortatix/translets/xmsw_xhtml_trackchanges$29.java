/*
 * Rejects nodes whose getNodeNameX name is exactly "indentLeft" or "indentFirst" and accepts all
 * others; String.equals is case-sensitive, so "IndentLeft" still passes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$29 implements CurrentNodeListFilter {
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		return( !dom.getNodeNameX(current).equals("indentLeft") && !dom.getNodeNameX(current).equals("indentFirst") );
	}
}
