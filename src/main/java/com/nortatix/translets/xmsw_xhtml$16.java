/*
 * Positional filter: test keeps only the node whose position in the current list equals cellIndex.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$16 implements CurrentNodeListFilter {
	public int cellIndex;

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		// With cellIndex 3, only the node at position 3 passes and every other node is dropped.
		return(position == cellIndex);
	}
}
