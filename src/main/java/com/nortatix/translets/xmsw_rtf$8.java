/*
 * Tests each node's name from getNodeNameX against the attribute field with BasisLibrary.compare
 * under operator code 0.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$8 implements CurrentNodeListFilter {
	
	/**
	 * Left null unless assigned before filtering; it is passed to compare as it stands.
	 */
	public Object attribute;
	
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
		xmsw_rtf rtfTranslet = (xmsw_rtf)translet;
		DOM dom = rtfTranslet._dom;
		return BasisLibrary.compare(dom.getNodeNameX(node), this.attribute, 0, dom);
	}
}
