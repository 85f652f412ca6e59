/*
 * Keeps a node only when three tests pass. Its attribute of type 37 must equal leftEdge as a
 * number, its attribute of type 174 must equal rightEdge as a number, and its attribute of type
 * 176 must have the string value "true". Each test runs only after the one before it has passed.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$95 implements CurrentNodeListFilter {

    /**
     * Converted with numberF on each call, so the string "3" and the number 3 compare alike.
     */
    public Object leftEdge;
    public Object rightEdge;

    public final boolean test(int node, int position, int last, 
	int current, AbstractTranslet translet, DTMAxisIterator iterator) {
	final xmsw_xslfo filterTransl = (xmsw_xslfo)translet;
	final org.apache.xalan.xsltc.DOM filterDom = filterTransl._dom;
	// a missing attribute counts as an empty string
	final int leftNode = filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 37)
	    .setStartNode(node).next();
	// A missing attribute of type 37 becomes "" and then NaN, so the node fails at once and the
	// right-edge test never runs.
	if (BasisLibrary.stringToReal(
		leftNode >= 0 ? filterDom.getStringValueX(leftNode) : "")
	    ==
	    BasisLibrary.numberF(leftEdge, filterDom)) {
	    final int rightNode = filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 174)
		.setStartNode(node).next();
	    // The right edge follows the same NaN rule. The attribute of type 176 must match "true"
	    // exactly, so values such as "True" or "1" fail.
	    if (BasisLibrary.stringToReal(
		    rightNode >= 0 ? filterDom.getStringValueX(rightNode) : "")
		==
		BasisLibrary.numberF(rightEdge, filterDom)
		&&
		BasisLibrary.compare(
		    filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 176)
		    .setStartNode(node),
		    "true", 0, filterDom)) {
		return true;
	    }
	}
	return false;
    }
}
