/*
 * Keeps only the first node among the candidates, which are numbered from 1 upward.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$86 implements CurrentNodeListFilter {

    public final boolean test(int node, int position, int last, 
	int current, AbstractTranslet translet, DTMAxisIterator iterator) {
	final xmsw_xslfo filterTransl = (xmsw_xslfo)translet;
	final org.apache.xalan.xsltc.DOM filterDom = filterTransl._dom;
	// Every later position compares unequal to 1 and is dropped.
	return position == 1;
    }
}
