/*
 * Accepts a node whose first type-71 and type-145 nodes on axis 2 equal leftEdge and rightEdge as
 * numbers, and whose type-180 node matches "true". If an edge node is missing, the empty string is
 * used, and stringToReal turns it into NaN, so the == test fails.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$21 implements CurrentNodeListFilter {
	public Object leftEdge;
	public Object rightEdge;
	
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		// Holds each iterator's first node handle; a negative value means no node was found.
		int i;
		// both edge attributes must match numerically and the third attribute must be "true"
		return( BasisLibrary.stringToReal((i = dom.getTypedAxisIterator(2, 71).setStartNode(current).next()) >= 0 ? dom.getStringValueX(i) : "") == BasisLibrary.numberF(leftEdge, dom) && BasisLibrary.stringToReal((i = dom.getTypedAxisIterator(2, 145).setStartNode(current).next()) >= 0 ? dom.getStringValueX(i) : "") == BasisLibrary.numberF(rightEdge, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 180).setStartNode(current), "true", 0, dom) );
	}
}
