/*
 * Keeps the nodes whose type-55 attribute, parsed as a double, equals columnIndex exactly.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$28 implements CurrentNodeListFilter {
	public double columnIndex;

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		int value = dom.getTypedAxisIterator(Axis.ATTRIBUTE, 55).setStartNode(node).next();
		// With columnIndex 4, both "4" and "4.0" pass. A missing attribute gives NaN, which never
		// equals anything, so that node is dropped.
		return(BasisLibrary.stringToReal(value >= 0 ? dom.getStringValueX(value) : "") == columnIndex);
	}
}
