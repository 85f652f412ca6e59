/*
 * Keeps a node when its getNodeNameX name compares under code 0 with keyAttributeName, which the
 * creating filter sets.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class NodeNameMatchFilter implements CurrentNodeListFilter
{
	/**
	 * Typed as Object, so BasisLibrary.compare picks its comparison by the value's runtime type.
	 */
	public Object keyAttributeName;
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DynamicDataTranslet dynamicDataTranslet = (DynamicDataTranslet) translet;
		DOM dom = dynamicDataTranslet._dom;
		return BasisLibrary.compare(dom.getNodeNameX(node), keyAttributeName, 0, dom);
	}
}
