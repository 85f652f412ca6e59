/*
 * Accepts only the last node of the filtered list: test compares the 1-based position pos with
 * last, the list size, so in a three-node list only pos 3 passes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$1 implements CurrentNodeListFilter {
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet 
            atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges) atranslet)._dom;
		return ( pos == last );
	}
}
