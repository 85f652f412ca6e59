/*
 * Accepts a node when one of its type-55 attributes equals columnIndex under XPath comparison
 * rules.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$26 implements CurrentNodeListFilter {
	public Object columnIndex;

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		// Because columnIndex is an Object, the comparison follows its runtime type: a Double
		// compares numerically, so "2.0" matches 2, while a String compares as text.
		return(BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 55).setStartNode(node),
                                            columnIndex, 0, dom));
	}
}
