/*
 * Keeps a node when its attribute of type 18 matches the attribute of type 24 reached from the
 * current node, and its attribute of type 19 is numerically zero. The zero check runs only if the
 * first test passes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$90 implements CurrentNodeListFilter {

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

	    // attribute 19 of the node is numerically zero
	    final int levelNode = filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 19)
		.setStartNode(node).next();
	    // "0", "0.0" and "-0" all convert to a zero that equals 0.0 and pass. A missing attribute
	    // becomes "" and then NaN, and NaN == 0.0 is false, so that node is rejected.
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
