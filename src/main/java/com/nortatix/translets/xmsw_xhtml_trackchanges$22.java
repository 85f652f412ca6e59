/*
 * Accepts a node whose first type-104 node on axis 2, read as a number, lies between start and
 * stop; with start 2 and stop 5, the values 2, 3 and 4.5 pass and 5 fails.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$22 implements CurrentNodeListFilter {
	public Object start;
	public Object stop;
	
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		// The iterator is built twice, once per bound; a missing node gives NaN, which fails both
		// comparisons.
		int i;
		// attribute value must lie in the half-open range [start, stop)
		return( BasisLibrary.stringToReal((i = dom.getTypedAxisIterator(2, 104).setStartNode(current).next()) >= 0 ? dom.getStringValueX(i) : "") >= BasisLibrary.numberF(start, dom) && BasisLibrary.stringToReal((i = dom.getTypedAxisIterator(2, 104).setStartNode(current).next()) >= 0 ? dom.getStringValueX(i) : "") < BasisLibrary.numberF(stop, dom) );
	}
}
