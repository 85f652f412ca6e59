/*
 * Keeps a node whose attribute of type 18 matches the attribute of type 24 of the current node,
 * provided its attribute of type 19 equals listLevel numerically. The cheaper node-set test is
 * evaluated before the numeric one.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$92 implements CurrentNodeListFilter {

    /**
     * The level value to match. Its string value is converted to a double on every call.
     */
    public DOM listLevel;

    public final boolean test(int node, int position, int last, 
	int current, AbstractTranslet translet, DTMAxisIterator iterator) {
	final xmsw_xslfo filterTransl = (xmsw_xslfo)translet;
	final org.apache.xalan.xsltc.DOM filterDom = filterTransl._dom;
	if (BasisLibrary.compare(
		filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 18)
		.setStartNode(node),

		filterDom.orderNodes(
		    new StepIterator(
			new SingletonIterator(current),
			filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 24)
		    ), node)
		.setStartNode(node), 0, filterDom)) {

	    final int levelNode = filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 19)
		.setStartNode(node).next();
	    // Numeric equality means "3" matches "3.0" but fails against "three", because non-numeric
	    // text becomes NaN. NaN makes == false even when both sides are NaN.
	    if (BasisLibrary.stringToReal(
		    levelNode >= 0 ? filterDom.getStringValueX(levelNode) : "")
		==
		BasisLibrary.stringToReal(listLevel.getStringValue())) {
		return true;
	    }
	}
	return false;
    }
}
