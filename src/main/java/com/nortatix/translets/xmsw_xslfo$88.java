/*
 * Keeps a node that passes two tests. First, its attribute of type 18 must match the attribute of
 * type 24 reached from the current node. Second, its attribute of type 19, read as a number, must
 * equal the number in listLevel. The numeric test runs only after the node-set test passes.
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

public class xmsw_xslfo$88 implements CurrentNodeListFilter {

    /**
     * Its string value is parsed as a number on every call and is not cached.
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

	    // the list level of the node equals listLevel;
	    // a missing attribute counts as an empty string
	    final int levelNode = filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 19)
		.setStartNode(node).next();
	    // Both sides go through stringToReal, so "2" and "2.0" match. A missing or non-numeric
	    // level gives NaN, and NaN never equals anything, not even NaN.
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
