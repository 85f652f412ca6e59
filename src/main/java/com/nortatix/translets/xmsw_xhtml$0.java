package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Implementation of CurrentNodeListFilter.
 * It tests the name of the node against the specified attribute.
 */
public class xmsw_xhtml$0 implements CurrentNodeListFilter {
	public Object attribute;

	/**
	 * @param node Node being tested. Checked for node name
	 * @param position Position of the node
	 * @param last Last position expected
	 * @param current Current context node
	 * @param translet The translet whose DOM is used
	 * @param iterator Node list iterator being used
	 */
	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		// Only an xmsw_xhtml translet is accepted here; any other AbstractTranslet fails this cast
		// with a ClassCastException.
		DOM dom = ((xmsw_xhtml)translet)._dom;
		// Operator 0 is equality, so the node passes only when its name matches attribute.
		return(BasisLibrary.compare(dom.getNodeNameX(node), attribute, 0, dom));
	}
}
