package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Keeps nodes whose attribute 18 matches attribute 24 of the current node and whose attribute 19
 * matches listLevel as text.
 */
public class xmsw_xslfo$8 implements CurrentNodeListFilter {

    public DOM listLevel;

    public final boolean test(int node, int position, int last, 
	int current, AbstractTranslet translet, DTMAxisIterator iterator) {
	final xmsw_xslfo filterTransl = (xmsw_xslfo)translet;
	final org.apache.xalan.xsltc.DOM filterDom = filterTransl._dom;

	// Operator 0 is equality. Attribute 19 is compared as a string, so "1" and "1.0" differ, and a
	// missing attribute on either side yields false.
	return 
	    // attribute 18 of the node equals attribute 24 of the current node
	    BasisLibrary.compare(
		filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 18)
		.setStartNode(node),

		filterDom.orderNodes(
		    new StepIterator(
			new SingletonIterator(current),
			// the ATTRIBUTE_AXIS instead of the CHILD_AXIS
			// because attributes aren't children...
			filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 24)
		    ), node)
		.setStartNode(node), 0, filterDom)
	    &&

	    // the list level of the node equals listLevel
	    BasisLibrary.compare(
		filterDom.getTypedAxisIterator(Axis.ATTRIBUTE, 19)
		.setStartNode(node),
		listLevel.getStringValue(), 0, filterDom);
    }
}
