/*
 * Keeps the nodes whose type-55 attribute, read as a number, is greater than the numeric string
 * value of the first node in firstRow.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$29 implements CurrentNodeListFilter {
	public DTMAxisIterator firstRow;

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		int value = dom.getTypedAxisIterator(Axis.ATTRIBUTE, 55).setStartNode(node).next();
		double nodeValue = BasisLibrary.stringToReal(value >= 0 ? dom.getStringValueX(value) : "");
		// firstRow is cloned so that its shared position stays untouched. If it is empty, the
		// value is "" and the resulting NaN makes every node fail.
		int firstValue = firstRow.cloneIterator().next();
		// An attribute "3" against a first node valued "2" passes, while equal values fail because
		// the test is strict.
		return(nodeValue > BasisLibrary.stringToReal(firstValue >= 0 ? dom.getStringValueX(firstValue) : ""));
	}
}
