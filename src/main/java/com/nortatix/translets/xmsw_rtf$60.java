/*
 * Accepts a node when one typed node set started at it compares equal to "list" and another
 * compares equal to the nodes in listStyleID.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$60 implements CurrentNodeListFilter {
	
	/**
	 * Must be set before filtering begins; each test call works from a fresh clone of this
	 * iterator.
	 */
	public DTMAxisIterator listStyleID;
	
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
		xmsw_rtf rtfTranslet = (xmsw_rtf)translet;
		DOM dom = rtfTranslet._dom;
		// Because of &&, the clone is created only for nodes that pass the "list" test.
		return BasisLibrary.compare(dom.getTypedAxisIterator(2, 38).setStartNode(node), "list", 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 29).setStartNode(node), this.listStyleID.cloneIterator(), 0, dom);
	}
}
