/*
 * Keeps a node when the nodes that dom.getTypedAxisIterator(2, 29) yields from it compare true,
 * under operator code 0, against whatever value style holds.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$43
    implements CurrentNodeListFilter
{

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM dom = ((xmsw_rtf) (translet))._dom;
        // setStartNode(node) points the iterator at the node under test, so each call compares
        // that node's own typed-axis nodes.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 29).setStartNode(node), style, 0, dom);
    }

    public Object style;

    public xmsw_rtf$43()
    {
    }
}
