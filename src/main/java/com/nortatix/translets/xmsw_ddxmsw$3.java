/*
 * Passes a node only when its name, as returned by getNodeNameX, compares equal to
 * keyAttributeName under operator 0. The field is read on every call, so it has to be assigned
 * before the filter is used.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$3 implements CurrentNodeListFilter
{
	public Object keyAttributeName;

	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;
		String attributeName = dom.getNodeNameX(node);
		return BasisLibrary.compare(attributeName, keyAttributeName, 0, dom);
	}
}
