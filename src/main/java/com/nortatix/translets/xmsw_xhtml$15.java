/*
 * Accepts a node when one of its type-20 attributes has a string value equal, under operator code
 * 0, to the string value of the listStyle DOM.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$15 implements CurrentNodeListFilter {
	public DOM listStyle;

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		// getStringValue is called again on each test, and a node without a type-20 attribute
		// yields an empty set and is rejected.
		return(BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 20).setStartNode(node),
                                            listStyle.getStringValue(), 0, dom));
	}
}
