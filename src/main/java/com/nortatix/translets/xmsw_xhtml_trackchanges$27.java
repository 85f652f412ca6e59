/*
 * Accepts a node when one of its type-77 nodes on axis 2 matches a type-100 node reached on axis 2
 * from the context node scontext. If the current node or scontext yields no such nodes, the
 * comparison is false and the node is dropped.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$27 implements CurrentNodeListFilter {
	public final boolean test(int current, int pos, int last, int scontext, AbstractTranslet atranslet, DTMAxisIterator dtmaxisiterator) {
		DOM dom = ((xmsw_xhtml_trackchanges)atranslet)._dom;
		return( BasisLibrary.compare(dom.getTypedAxisIterator(2, 77).setStartNode(current), dom.orderNodes(new StepIterator(new SingletonIterator(scontext), dom.getTypedAxisIterator(2, 100)), current).setStartNode(current), 0, dom) );
	}
}
