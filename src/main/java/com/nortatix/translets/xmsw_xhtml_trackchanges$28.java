/*
 * Accepts a node when some type-77 node on its axis 2 shares a value with some type-101 node
 * reached on axis 2 from scontext. orderNodes returns the scontext-based step in document order,
 * and one matching pair is enough to pass.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$28 implements CurrentNodeListFilter {
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		return( BasisLibrary.compare(dom.getTypedAxisIterator(2, 77).setStartNode(current), dom.orderNodes(new StepIterator(new SingletonIterator(scontext), dom.getTypedAxisIterator(2, 101)), current).setStartNode(current), 0, dom) );
	}
}
