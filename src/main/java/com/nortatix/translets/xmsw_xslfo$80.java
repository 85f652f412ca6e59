/*
 * Keeps only the first node of the step being filtered, because position counts from 1 and the
 * test passes only at position 1.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$80 implements CurrentNodeListFilter {

    public final boolean test(int node, int position, int last, 
	int current, AbstractTranslet translet, DTMAxisIterator iterator) {
	final xmsw_xslfo filterTransl = (xmsw_xslfo)translet;
	final org.apache.xalan.xsltc.DOM filterDom = filterTransl._dom;
	// With three candidate nodes, only the first passes.
	return position == 1;
    }
}
