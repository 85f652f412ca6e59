/*
 * Keeps a node whose name, as getNodeNameX returns it, equals the value held in attribute. The
 * match uses XPath equality through BasisLibrary.compare.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$9 implements CurrentNodeListFilter {

    /**
     * Can hold any type that compare accepts, and is read on each call.
     */
    public Object attribute;

    public final boolean test(int node, int position, int last, 
	int current, AbstractTranslet translet, DTMAxisIterator iterator) {
	final xmsw_xslfo filterTransl = (xmsw_xslfo)translet;
	final org.apache.xalan.xsltc.DOM filterDom = filterTransl._dom;

	return BasisLibrary.compare(
	    filterDom.getNodeNameX(node), attribute, 0, filterDom);
    }
}
