/*
 * Keeps a node when the int node current compares true, under operator code 0, against the nodes
 * that dom.getTypedAxisIterator(2, 153) yields from the tested node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$53
    implements CurrentNodeListFilter
{

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM dom = ((xmsw_rtf) (translet))._dom;
        // current comes from the caller and can differ from node, so the same node can pass or
        // fail depending on both values.
        return BasisLibrary.compare(current, dom.getTypedAxisIterator(2, 153).setStartNode(node), 0, dom);
    }

    public xmsw_rtf$53()
    {
    }
}
