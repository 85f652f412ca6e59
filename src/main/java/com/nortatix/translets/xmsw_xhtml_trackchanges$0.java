/*
 * Accepts only the first node of the list being filtered: test gets each node's 1-based position
 * pos and returns true when pos is 1.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$0 implements CurrentNodeListFilter {
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges) atranslet)._dom;
		return ( pos == 1 );
	}
}
