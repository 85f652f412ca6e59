/*
 * Filters a node list for the translet, keeping a node only when two of its attributes, read as
 * numbers, equal the leftEdge and rightEdge values and a third attribute matches the string
 * "true".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$98 implements CurrentNodeListFilter
{
	/**
	 * Both edge fields must be assigned before test runs, since numberF converts whatever they
	 * hold on every call.
	 */
	public Object rightEdge;
	public Object leftEdge;


	public final boolean test(int node, int position, int last, 
			int current, AbstractTranslet translet, DTMAxisIterator iterator)
	{
		xmsw_xslfo_trackchanges owner = (xmsw_xslfo_trackchanges) translet;
		DOM dom = owner._dom;

		// A missing attribute makes next() return -1, so an empty string is parsed into NaN, which
		// never equals an edge and rejects the node. The && stops at the first failing check, so
		// later attributes are read only when earlier checks pass.
		return ((BasisLibrary.stringToReal(((dom.getTypedAxisIterator(Axis.ATTRIBUTE, 35).setStartNode(node).next()) >= 0 ? dom.getStringValueX((dom.getTypedAxisIterator(Axis.ATTRIBUTE, 35).setStartNode(node).next())) : "")) == ((double) BasisLibrary.numberF(leftEdge, dom)))) && ((BasisLibrary.stringToReal(((dom.getTypedAxisIterator(Axis.ATTRIBUTE, 174).setStartNode(node).next()) >= 0 ? dom.getStringValueX((dom.getTypedAxisIterator(Axis.ATTRIBUTE, 174).setStartNode(node).next())) : "")) == ((double) BasisLibrary.numberF(rightEdge, dom)))) && (BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 176).setStartNode(node),
				"true", 0, dom));
	}


	public xmsw_xslfo_trackchanges$98()
	{
		// empty
	}


}
