/*
 * Half-open range check on the type-104 attribute: the parsed value must be at least
 * numberF(start) and below stop, which is a String parsed with stringToReal.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$27 implements CurrentNodeListFilter {
	public Object start;
	public String stop;

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		int value = dom.getTypedAxisIterator(Axis.ATTRIBUTE, 104).setStartNode(node).next();
		// A missing attribute parses to NaN, which fails this comparison, so the node is rejected.
		if (BasisLibrary.stringToReal(value >= 0 ? dom.getStringValueX(value) : "") >= BasisLibrary.numberF(start, dom)) {
			int value1 = dom.getTypedAxisIterator(Axis.ATTRIBUTE, 104).setStartNode(node).next();
			// If stop is not a number it becomes NaN and no node passes. With start 1 and stop
			// "4", "1" and "3.5" pass but "4" does not.
			if (BasisLibrary.stringToReal(value1 >= 0 ? dom.getStringValueX(value1) : "") < BasisLibrary.stringToReal(stop)) {
				return true;
			}
		}
		return false;
	}
}
