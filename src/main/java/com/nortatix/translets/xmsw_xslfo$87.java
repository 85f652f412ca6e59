/*
 * Keeps a node when its attribute of type 22 equals, as a string, the attribute of type 22 reached
 * by stepping from the current node. Both sides are node-sets, and the test calls
 * BasisLibrary.compare once with the equality operator.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$87 implements CurrentNodeListFilter {

    public final boolean test(int node, int position, int last, 
	int current, AbstractTranslet translet, DTMAxisIterator iterator) {
	final xmsw_xslfo filterTransl = (xmsw_xslfo)translet;
	final org.apache.xalan.xsltc.DOM filterDom = filterTransl._dom;
	// Under XPath node-set equality, the test is true when any pair of string values match. If
	// either node lacks the attribute, that side is empty and the node is rejected.
	return BasisLibrary.compare(
	    filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 22)
	    .setStartNode(node),

	    filterDom.orderNodes(
		new StepIterator(
		    new SingletonIterator(current),
		    filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 22)
		), node)
	    .setStartNode(node), 0, filterDom);
    }
}
