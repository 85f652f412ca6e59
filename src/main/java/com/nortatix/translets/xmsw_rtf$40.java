/*
 * Keeps a node when its name, taken with dom.getNodeNameX, compares true under operator code 0
 * against the value held in attribute.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$40
    implements CurrentNodeListFilter
{

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        // The cast throws ClassCastException if translet is not an xmsw_rtf.
        DOM dom = ((xmsw_rtf) (translet))._dom;
        return BasisLibrary.compare(dom.getNodeNameX(node), attribute, 0, dom);
    }

    /**
     * Public and read on every call, so each node is checked against whatever it holds at that
     * moment.
     */
    public Object attribute;

    public xmsw_rtf$40()
    {
    }
}
