/*
 * Accepts a node whose type-20 nodes on axis 2 match a type-26 node found from the context node
 * scontext, and whose type-21 nodes include one with the exact string "0".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$18 implements CurrentNodeListFilter {
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		// The StepIterator walks axis 2 from the single scontext node and orderNodes sorts the
		// result into document order; the "0" check runs only after that first match.
		return( BasisLibrary.compare(dom.getTypedAxisIterator(2, 20).setStartNode(current), dom.orderNodes(new StepIterator(new SingletonIterator(scontext), dom.getTypedAxisIterator(2, 26)), current).setStartNode(current), 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 21).setStartNode(current), "0", 0, dom) );
	}
}
