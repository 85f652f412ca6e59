/*
 * Filters nodes for the stylesheet translet by name, keeping only nodes whose DOM name is
 * number-columns-spanned or number-rows-spanned.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$9 implements CurrentNodeListFilter {

 
    /**
     * Test a node: accepts number-columns-spanned and number-rows-spanned.
     */
    public final boolean test(int node, int position, int last, int current,
			      AbstractTranslet translet,
			      DTMAxisIterator iterator) {
	// The cast needs the translet to be an xslfo_fop instance, or it throws ClassCastException.
	DOM dom = ((xslfo_fop)translet)._dom;
	// The names are compared exactly and are case-sensitive.
	return(dom.getNodeNameX(node).equals("number-columns-spanned") ||
	       dom.getNodeNameX(node).equals("number-rows-spanned"));
    }
}
