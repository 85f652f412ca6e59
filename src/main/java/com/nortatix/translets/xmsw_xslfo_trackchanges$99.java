/*
 * Node-list filter that keeps only the first node of the current list, ignoring the node's content
 * and the translet's document.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$99 implements CurrentNodeListFilter
{


	public final boolean test(int node, int position, int last, 
			int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		xmsw_xslfo_trackchanges owner = (xmsw_xslfo_trackchanges) translet;
		DOM dom = owner._dom;

		// Positions start at 1, so only the first node passes.
		return position == 1;
	}


	public xmsw_xslfo_trackchanges$99()
	{
		// empty
	}


}
