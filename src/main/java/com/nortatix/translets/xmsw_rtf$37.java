/*
 * Keeps a node when its (2, 29) typed-axis nodes compare true, under operator code 0, against a
 * fresh clone of styleName.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$37
    implements CurrentNodeListFilter
{

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM dom = ((xmsw_rtf) (translet))._dom;
        // Cloning leaves the stored styleName iterator where it was, so it can be reused for the
        // next node. A null styleName throws NullPointerException here.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 29).setStartNode(node), styleName.cloneIterator(), 0, dom);
    }

    public DTMAxisIterator styleName;

    public xmsw_rtf$37()
    {
    }
}
