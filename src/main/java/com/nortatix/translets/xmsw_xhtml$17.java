/*
 * Keeps the nodes that match some node of the leftEdge iterator under an equality comparison
 * (operator code 0).
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$17 implements CurrentNodeListFilter {
	public DTMAxisIterator leftEdge;

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		// A clone is compared each time, so this test does not advance the shared leftEdge
		// iterator itself.
		return(BasisLibrary.compare(node, leftEdge.cloneIterator(), 0, dom));
	}
}
