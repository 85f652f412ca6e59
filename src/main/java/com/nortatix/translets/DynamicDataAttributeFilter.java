/*
 * Accepts exactly the nodes whose getNodeNameX name is dynamicDataAttribute, and ignores position,
 * list size and the context node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class DynamicDataAttributeFilter implements CurrentNodeListFilter
{
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DynamicDataTranslet dynamicDataTranslet = (DynamicDataTranslet) translet;
		DOM dom = dynamicDataTranslet._dom;
		// String.equals is exact and case-sensitive, so DynamicDataAttribute does not match.
		return dom.getNodeNameX(node).equals("dynamicDataAttribute");
	}
}
