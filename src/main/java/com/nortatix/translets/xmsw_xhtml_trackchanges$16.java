/*
 * Accepts a node when one of its type-20 nodes on axis 2 matches a type-26 node reached on axis 2
 * from scontext, and one of its type-21 nodes has the string value "0".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$16 implements CurrentNodeListFilter {
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		// The literal is compared as a string, so a type-21 value of "00" or "0.0" does not match;
		// the && skips that check when the first comparison fails.
		return( BasisLibrary.compare(dom.getTypedAxisIterator(2, 20).setStartNode(current), dom.orderNodes(new StepIterator(new SingletonIterator(scontext), dom.getTypedAxisIterator(2, 26)), current).setStartNode(current), 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 21).setStartNode(current), "0", 0, dom) );
	}
}
