/*
 * Accepts a node only when two attribute checks both pass: one of its type-20 attributes equals
 * some type-26 attribute reached from the context node, and one of its type-21 attributes equals
 * the string "0".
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

public class xmsw_xhtml$13 implements CurrentNodeListFilter {

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		// The && short-circuits, so the type-21 check runs only after the first comparison
		// succeeds; a node that lacks a type-20 or type-21 attribute gives an empty node set, and
		// the node fails.
		return(BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 20).setStartNode(node),
                                            dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(Axis.ATTRIBUTE, 26)), node).setStartNode(node),
                                            0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 21).setStartNode(node),
                                            "0", 0, dom));
	}
}
