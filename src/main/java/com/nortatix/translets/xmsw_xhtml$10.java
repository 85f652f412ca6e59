/*
 * Filters a node list by name: test accepts a node when the name returned by getNodeNameX matches
 * the attribute field under XPath comparison rules.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$10 implements CurrentNodeListFilter {
	public Object attribute;

	public final boolean test(int node, int position, int last, int current,
								AbstractTranslet translet,
								DTMAxisIterator iterator) {

		DOM dom = ((xmsw_xhtml)translet)._dom;
		// Operator code 0 selects equality, so the filter passes only a node with a matching name.
		return(BasisLibrary.compare(dom.getNodeNameX(node), attribute, 0, dom));
	}
}
