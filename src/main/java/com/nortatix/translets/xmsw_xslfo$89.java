/*
 * Filters nodes the same way as a node-set test followed by a numeric test. It first checks that
 * attribute 18 of the node equals attribute 24 of the current node, then that attribute 19
 * numerically equals listLevel's string value read as a number.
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

public class xmsw_xslfo$89 implements CurrentNodeListFilter {

    /**
     * Read on every call; the test converts its string value with stringToReal.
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

	    // Only the first attribute of type 19 is read, and next() returns a negative value when
	    // there is none.
	    final int levelNode = filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 19)
		.setStartNode(node).next();
	    // Example: a level attribute "1" with a listLevel of "1.0" gives 1.0 == 1.0 and passes. An
	    // empty listLevel gives NaN and rejects every node.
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
