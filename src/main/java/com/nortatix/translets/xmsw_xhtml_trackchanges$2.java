/*
 * Accepts a node when one of its type-55 nodes on axis 2 matches columnIndex; if columnIndex is a
 * number, each node's string value is converted to a number, so "3" and "3.0" both match 3.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$2 implements CurrentNodeListFilter {
	public Object columnIndex;
	
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		return( BasisLibrary.compare(dom.getTypedAxisIterator(2, 55).setStartNode(current), columnIndex, 0, dom) );
	}
}
