/*
 * Keeps only the node whose position equals the number parsed from
 * numberOfSuitableRowBookmarkEndIsLessThan, minus one. With text "3" that is position 2.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_ddxmsw$33 implements CurrentNodeListFilter
{

	public DOM numberOfSuitableRowBookmarkEndIsLessThan;

	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		DOM dom = ((xmsw_ddxmsw) translet)._dom;
		// Text that does not parse becomes NaN, which equals no position, so no node passes.
		boolean result = position == BasisLibrary.stringToReal(numberOfSuitableRowBookmarkEndIsLessThan.getStringValue()) - 1;
		return result;
	}
}
