/*
 * Range filter on the type-104 attribute: a node passes when that attribute, read as a number, is
 * at least start and below stop, with both bounds converted by numberF.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$19 implements CurrentNodeListFilter {
	public Object start;
	public Object stop;

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		// A negative node means the attribute is missing; its value is then ""
		int value = dom.getTypedAxisIterator(Axis.ATTRIBUTE, 104).setStartNode(node).next();
		// A missing or non-numeric attribute becomes NaN, which fails this comparison, so such
		// nodes are rejected.
		if (BasisLibrary.stringToReal(value >= 0 ? dom.getStringValueX(value) : "") >= BasisLibrary.numberF(start, dom)) {
			int value1 = dom.getTypedAxisIterator(Axis.ATTRIBUTE, 104).setStartNode(node).next();
			// The attribute is read again here; for start 2 and stop 5, "3" passes while "5" fails
			// because the upper bound is exclusive.
			if (BasisLibrary.stringToReal(value1 >= 0 ? dom.getStringValueX(value1) : "") < BasisLibrary.numberF(stop, dom)) {
				return true;
			}
		}
		return false;
	}
}
