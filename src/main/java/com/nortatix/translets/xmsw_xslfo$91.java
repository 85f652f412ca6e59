/*
 * Accepts nodes whose attribute of type 18 equals the attribute of type 24 of the current node and
 * whose attribute of type 19 reads as the number zero.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$91 implements CurrentNodeListFilter {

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

	    // Only the first attribute found is used. A negative result from next() means none was
	    // found, and the ternary then passes an empty string.
	    final int levelNode = filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 19)
		.setStartNode(node).next();
	    // An empty or non-numeric value converts to NaN and fails. A value such as "00" converts
	    // to 0.0 and passes.
	    if (BasisLibrary.stringToReal(
		    levelNode >= 0 ? filterDom.getStringValueX(levelNode) : "")
		==
		0.0) {
		return true;
	    }
	}
	return false;
    }
}
