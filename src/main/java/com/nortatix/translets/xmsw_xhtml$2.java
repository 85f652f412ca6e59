/*
 * Accepts a node when one of its type-24 attributes equals, under XPath node-set equality, one of
 * the type-24 attributes reached by stepping from the context node current.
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

public class xmsw_xhtml$2 implements CurrentNodeListFilter {

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		// The right side is a StepIterator over a singleton of current, passed through orderNodes
		// and then setStartNode(node). If either side is empty, the comparison is false.
		return(BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 24).setStartNode(node),
                                            dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(Axis.ATTRIBUTE, 24)), node).setStartNode(node),
                                            0, dom));
	}
}
