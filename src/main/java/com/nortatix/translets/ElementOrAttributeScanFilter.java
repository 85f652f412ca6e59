/*
 * Keeps only the first two nodes of the list it filters, judging by position alone.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class ElementOrAttributeScanFilter implements CurrentNodeListFilter
{
	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DynamicDataTranslet dynamicDataTranslet = (DynamicDataTranslet) translet;
		DOM dom = dynamicDataTranslet._dom;
		// Positions start at 1, so a five-node list keeps positions 1 and 2, and a one-node list
		// keeps its single node.
		return (position == 1) || (position == 2);
	}
}
