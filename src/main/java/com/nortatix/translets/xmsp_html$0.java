/*
 * Filters notes nodes for the slide template: test reports whether a candidate's masterID
 * attribute matches the slide ID set that the template stores in slideID before iteration starts.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsp_html$0
    implements CurrentNodeListFilter 
{
    public DTMAxisIterator slideID;
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parent)
	{
	    DOM document = ((xmsp_html)translet)._dom;
	    // 20: masterID attribute
	    DTMAxisIterator masterID = document.getTypedAxisIterator(Axis.ATTRIBUTE, 20).setStartNode(node);
	    // The clone gives each call a fresh cursor, so comparing never consumes the shared cached
	    // slideID that later candidates still read.
	    return BasisLibrary.compare(masterID, slideID.cloneIterator(), 0, document);
	}
}
